package com.lormetec.expression;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lormetec.adapter.MainFragmentStatePagerAdapter;
import com.lormetec.constant.ImageInfo;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.lormetec.expression.LormetecTestSupport.find;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture's details → send hands its file to the share callback; a field without pictures gets it on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class LormetecSendTest {
    /** Opens the sub-category "开心" and returns its grid once its pictures are on disk. */
    public static GridView openGrid(LormetecIndexActivity index) throws Exception {
        ((LinearLayout) index.tagHListView.getChildAt(0)).getChildAt(1).performClick();
        final MainFragmentStatePagerAdapter pages = (MainFragmentStatePagerAdapter) index.mainViewPager.getAdapter();
        waitFor(() -> pages.getFragment(1) != null && pages.getFragment(1).getView() != null);
        final GridView grid = (GridView) pages.getFragment(1).getView().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12 && grid.getChildCount() > 0);
        final String url = ((ImageInfo) grid.getAdapter().getItem(0)).getYuntuUrl();
        waitFor(() -> index.getImageFetcher().getLocalPathFromDiskCache(url) != null);
        return grid;
    }

    public static void touch(View view, long pressMillis) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        if (pressMillis > 100) {
            ShadowLooper.idleMainLooper(pressMillis, TimeUnit.MILLISECONDS);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + pressMillis, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A tap reaches the picture through its grid, as a finger's does, and opens its details. */
    @Test
    public void tapThroughTheGridOpensDetails() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        GridView grid = openGrid(index);
        View cell = find(grid.getChildAt(0), GridViewItemTouchView.class).get(0);
        int[] g = new int[2], c = new int[2];
        grid.getLocationInWindow(g);
        cell.getLocationInWindow(c);
        float x = c[0] - g[0] + cell.getWidth() / 2f, y = c[1] - g[1] + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(((ImageInfo) grid.getAdapter().getItem(0)).getYuntuUrl(),
                LormetecTestSupport.next(index, LormetecPicDetailsActivity.class).shareImageInfo.getYuntuUrl());
    }

    @Test
    public void detailsSendReachesShareCallbackElseClipboard() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        GridView grid = openGrid(index);
        ImageInfo first = (ImageInfo) grid.getAdapter().getItem(0);
        touch(find(grid.getChildAt(0), GridViewItemTouchView.class).get(0), 50);
        final LormetecPicDetailsActivity details = LormetecTestSupport.next(index, LormetecPicDetailsActivity.class);
        assertEquals(first.getYuntuUrl(), details.shareImageInfo.getYuntuUrl());
        details.findViewById(R.id.btn_send).performClick();
        assertTrue(details.isFinishing());
        index.onActivityResult(1, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertEquals(1, LormetecTestSupport.shared.size());
        File sent = new File(LormetecTestSupport.shared.get(0));
        String cached = index.getImageFetcher().getLocalPathFromDiskCache(first.getYuntuUrl());
        assertTrue(sent.isFile() && sent.length() == new File(cached).length());
        assertTrue(index.isFinishing());

        // the field takes no pictures: a long press puts the picture's file on the clipboard
        LormetecIndexActivity plain = LormetecTestSupport.openIndex(false);
        grid = openGrid(plain);
        touch(find(grid.getChildAt(0), GridViewItemTouchView.class).get(0), 1000);
        ClipboardManager clipboard = (ClipboardManager) plain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(plain.getImageFetcher().getLocalPathFromDiskCache(((ImageInfo) grid.getAdapter().getItem(0)).getYuntuUrl()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(LormetecTestSupport.shared.isEmpty());
    }
}

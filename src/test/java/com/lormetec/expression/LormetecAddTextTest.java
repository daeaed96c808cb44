package com.lormetec.expression;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditPopwin;
import com.lormetec.gif.decode.GifDecoder;
import com.lormetec.util.MD5Utils;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.lormetec.expression.LormetecTestSupport.find;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Text on a picture from its details screen: the text typed and the colour chosen are drawn into a
 * new PNG that is sent; a GIF goes to the editor as a GIF and comes back with every frame re-encoded.
 */
@RunWith(RobolectricTestRunner.class)
public class LormetecAddTextTest {

    /** Opens the maker, taps the grid's first picture of the format, then the details screen's edit button. */
    static TglAddTextActivity editFromDetails(String format) throws Exception {
        final TglAddTextActivity add = LormetecTestSupport.next(editFromDetails(p -> p.getYuntuUrl().endsWith("." + format)), TglAddTextActivity.class);
        waitFor(() -> add.editView != null);
        return add;
    }

    /** Opens the maker, taps the grid's first picture that fits, then the details screen's edit button. */
    static LormetecPicDetailsActivity editFromDetails(java.util.function.Predicate<ImageInfo> fits) throws Exception {
        final LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        GridView grid = LormetecSendTest.openGrid(index);
        int i = 0;
        while (!fits.test((ImageInfo) grid.getAdapter().getItem(i))) {
            i++;
        }
        final String url = ((ImageInfo) grid.getAdapter().getItem(i)).getYuntuUrl();
        waitFor(() -> index.getImageFetcher().getLocalPathFromDiskCache(url) != null);
        LormetecSendTest.touch(find(grid.getChildAt(i), GridViewItemTouchView.class).get(0), 50);
        final LormetecPicDetailsActivity details = LormetecTestSupport.next(index, LormetecPicDetailsActivity.class);
        if (url.endsWith(".gif")) {
            waitFor(() -> details.shareImageView.getMovie() != null);   // the picture plays
        } else {
            waitFor(() -> details.shareImageView.getDrawable() != null);
        }
        details.findViewById(R.id.lin_add_text).performClick();
        return details;
    }

    /** Touches the text box and types into the entry bar that opens. */
    static void type(TglAddTextActivity add, String text) throws Exception {
        LormetecSendTest.touch(add.editView.getTextView(), 50);
        java.lang.reflect.Field field = TglAddTextActivity.class.getDeclaredField("mWin");
        field.setAccessible(true);
        EditText entry = ((EditPopwin) field.get(add)).getEdit();
        entry.setText(text);
        entry.setSelection(entry.length());
    }

    /** The colour page's grid, once the page has filled it. */
    static GridView colourGrid(View pager) {
        for (GridView grid : find(pager, GridView.class)) {
            if (grid.getAdapter() != null && grid.getAdapter().getClass().getSimpleName().equals("TextColorAdapter")) {
                return grid;
            }
        }
        return null;
    }

    static String send(TglAddTextActivity add) throws Exception {
        add.findViewById(R.id.right_text).performClick();
        waitFor(() -> add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        return result.getStringExtra("shareImgPath");
    }

    @Test
    public void typedTextAndColourMakeANewPicture() throws Exception {
        TglAddTextActivity add = editFromDetails("png");
        assertFalse(add.isGif());
        type(add, "一二三四五六七八九十".repeat(6));
        assertEquals(50, add.editView.getTextView().getText().length());   // the entry keeps 50 characters
        type(add, "你好呀");
        assertEquals("你好呀", add.editView.getTextView().getText().toString());
        int before = add.editView.getTextView().getCurrentTextColor();
        add.findViewById(R.id.tab_2).performClick();   // the colours
        final ViewPager pager = (ViewPager) add.findViewById(R.id.view_pager);
        waitFor(() -> colourGrid(pager) != null);
        GridView colours = colourGrid(pager);
        colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2);
        assertNotEquals(before, add.editView.getTextView().getCurrentTextColor());

        File made = new File(send(add));
        assertTrue(made.isFile());
        String original = add.mImageFetcher.getLocalPathFromDiskCache(add.mImageInfo.getYuntuUrl());
        assertNotEquals(MD5Utils.getFileMD5(new File(original)), MD5Utils.getFileMD5(made));
        List<ImageInfo> recent = MytabOperate.getMytabOperateSingleInstance(add).getLeastExpression("least_use_expression", 0, "");
        assertEquals(100, recent.get(0).getImageSource());   // an edited picture of the server (source 0)
    }

    /** The corner handle dragged out to twice its distance from the box's middle, in steps: the box doubles and does not turn. */
    @Test
    public void handleDraggedOutDoublesTheBox() throws Exception {
        final TglAddTextActivity add = editFromDetails("png");
        final View handle = add.editView.getChildAt(2);
        waitFor(() -> handle.getWidth() > 0 && !add.editView.isLayoutRequested());
        int[] box = new int[2], corner = new int[2];
        add.editView.getLocationOnScreen(box);
        handle.getLocationOnScreen(corner);
        float cx = box[0] + add.editView.getWidth() / 2f, cy = box[1] + add.editView.getHeight() / 2f;
        float hx = corner[0] + handle.getWidth() / 2f, hy = corner[1] + handle.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, hx, hy, 0));
        for (int i = 1; i <= 4; i++) {
            float k = 1 + i / 4f;
            handle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, cx + k * (hx - cx), cy + k * (hy - cy), 0));
        }
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, cx + 2 * (hx - cx), cy + 2 * (hy - cy), 0));
        assertEquals(2f, add.editView.getScaleX(), 0.02f);
        assertEquals(0f, add.editView.getRotation(), 0.5f);
    }

    @Test
    public void textOnAGifReencodesEveryFrame() throws Exception {
        TglAddTextActivity add = editFromDetails("gif");
        assertTrue(add.isGif());
        type(add, "GIF");

        String made = send(add);
        GifDecoder decoded = new GifDecoder(made);
        assertTrue(decoded.parseOk());
        assertEquals(2, decoded.getFrameCount());   // the server's GIF has two frames, 200 ms each
        assertEquals(200, decoded.getFrame(1).delay);
        List<ImageInfo> recent = MytabOperate.getMytabOperateSingleInstance(add).getLeastExpression("least_use_expression", 0, "");
        assertTrue(recent.get(0).getYuntuUrl().endsWith(".gif"));
        assertTrue(recent.get(0).getYuntuUrl().startsWith("/"));   // the new file, not the server's
    }
}

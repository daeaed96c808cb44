package com.lormetec.expression;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormetec.adapter.MainFragmentStatePagerAdapter;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.ImageInfo;
import com.lormetec.view.GridViewItemTouchView;
import com.lormetec.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lormetec.expression.LormetecTestSupport.find;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Browse: the category tags, the hot tab's rows, a sub-category's grid (each cell showing its own picture) and its next page. */
@RunWith(RobolectricTestRunner.class)
public class LormetecBrowseTest {
    @Test
    public void categoriesHotRowsAndPagedSubCategory() throws Exception {
        final LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        List<String> names = new ArrayList<String>();
        for (ExpressionSubSort sub : index.listSubSort) {
            names.add(sub.getSubClassifyName());
        }
        assertEquals(Arrays.asList("热搜", "开心", "难过", "猫", "狗"), names);
        final MainFragmentStatePagerAdapter pages = (MainFragmentStatePagerAdapter) index.mainViewPager.getAdapter();

        // the hot tab: one row per sub-category, six pictures at most in each
        waitFor(() -> pages.getFragment(0) != null && pages.getFragment(0).getView() != null);
        final ListView rows = (ListView) pages.getFragment(0).getView().findViewById(R.id.theme_list);
        waitFor(() -> rows.getAdapter() != null && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 4,
                () -> rows.getAdapter() == null ? null : ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        // a row recycled for a sort of five pictures shows no sixth cell (of the row it showed before)
        ListAdapter hot = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        View row = hot.getView(1, hot.getView(0, null, rows), rows);
        assertEquals(View.INVISIBLE, find(row, GridViewItemTouchView.class).get(5).getVisibility());

        // a tap on the tag "开心" shows its grid: a page of 12 of its 14 pictures, then the rest
        LinearLayout tags = (LinearLayout) index.tagHListView.getChildAt(0);
        assertEquals("开心", ((TextView) find(tags.getChildAt(1), TextView.class).get(0)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals(1, index.mainViewPager.getCurrentItem());
        assertEquals("开心", index.editSearch.getText().toString());
        waitFor(() -> pages.getFragment(1) != null && pages.getFragment(1).getView() != null);
        View page = pages.getFragment(1).getView();
        final GridView grid = (GridView) page.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12,
                () -> grid.getAdapter().getCount() + " " + page.findViewById(R.id.empty_view).getVisibility()
                        + " " + ((android.widget.TextView) page.findViewById(R.id.tgl_empty_tip)).getText());
        // each cell shows its own picture (the server colours each by its number), none of a cell's earlier load
        waitFor(() -> showsItsPictures(grid));
        PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.main_pull_refresh_view);
        LormetecTestSupport.dragUp(pull);
        waitFor(() -> grid.getAdapter().getCount() == 14, () -> grid.getAdapter().getCount() + " " + grid.getChildCount() + " " + grid.getLastVisiblePosition() + " " + grid.getHeight());
    }

    private static boolean showsItsPictures(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            String url = ((ImageInfo) grid.getAdapter().getItem(grid.getFirstVisiblePosition() + i)).getYuntuUrl();
            int number = Integer.parseInt(url.replaceAll(".*/(\\d+)\\.\\w+$", "$1"));
            Drawable shown = find(grid.getChildAt(i), GifView.class).get(0).getDrawable();
            int colour = java.awt.Color.HSBtoRGB(number / 25f, 0.5f, 0.9f);
            int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(1, 1) : 0;
            if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                    + Math.abs(Color.blue(pixel) - Color.blue(colour)) > 24) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}

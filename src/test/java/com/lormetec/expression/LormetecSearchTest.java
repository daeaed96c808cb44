package com.lormetec.expression;

import android.view.View;
import android.view.ViewGroup;

import com.lormetec.util.EmojiUtils;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search from the index: by keyword (paged), with no hits (suggested words), and by emoji. */
@RunWith(RobolectricTestRunner.class)
public class LormetecSearchTest {
    @Test
    public void keywordPagedNoHitsAndEmoji() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        index.toSearch("开心");
        final LormetecSearchActivity search = LormetecTestSupport.next(index, LormetecSearchActivity.class);
        waitFor(() -> search.searchListViewAdapter.getRealCount() == 12, () -> search.searchListViewAdapter.getRealCount());
        // rows of three: the twelfth picture shows in the fourth row's third cell
        View lastRow = search.searchListViewAdapter.getView(3, null, (ViewGroup) search.findViewById(R.id.tgl_search_waterfall));
        assertEquals(View.VISIBLE, LormetecTestSupport.find(lastRow, GridViewItemTouchView.class).get(2).getVisibility());
        LormetecTestSupport.dragUp(search.mPullToRefreshListView);
        waitFor(() -> search.searchListViewAdapter.getRealCount() == 14, () -> search.searchListViewAdapter.getRealCount());

        // no hits: the list goes and words to try instead show
        Thread.sleep(600);
        search.editSearch.setText("没有这个词");
        search.btnSearch.performClick();
        waitFor(() -> search.tipNoImagesLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, search.searchListViewAdapter.getRealCount());
        assertTrue(!search.recommendHotKeys.isEmpty()
                && java.util.Arrays.asList("开心", "难过", "猫", "狗").containsAll(search.recommendHotKeys));

        // an emoji is searched by the words the server gives it
        waitFor(() -> EmojiUtils.listEmoji != null);
        Thread.sleep(600);
        search.editSearch.setText("\uD83D\uDC31");
        search.btnSearch.performClick();
        waitFor(() -> search.searchListViewAdapter.getRealCount() == 5, () -> search.searchListViewAdapter.getRealCount());
        assertEquals(1, search.searchType);
    }
}

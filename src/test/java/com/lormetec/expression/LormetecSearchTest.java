package com.lormetec.expression;

import android.view.View;
import android.view.ViewGroup;

import com.lormetec.util.EmojiUtils;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    /** A new search while the last one's page is on its way: the list shows the new search's pictures alone. */
    @Test
    public void newSearchWhileAPageLoads() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        index.toSearch("开心");
        final LormetecSearchActivity search = LormetecTestSupport.next(index, LormetecSearchActivity.class);
        waitFor(() -> search.searchListViewAdapter.getRealCount() == 12, () -> search.searchListViewAdapter.getRealCount());
        Thread.sleep(600);
        search.editSearch.setText("猫");
        search.btnSearch.performClick();
        // 猫's page is not handed to the screen yet (the main thread is not run) when 狗 is searched
        Thread.sleep(600);
        search.editSearch.setText("狗");
        search.btnSearch.performClick();
        waitFor(() -> search.searchListViewAdapter.getRealCount() > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("25 26 27 28 29 ", ids(search));   // the server's five pictures of 狗

        // 猫's page is handed to the screen, which adds its rows a moment later, when 难过 is searched
        Thread.sleep(600);
        search.editSearch.setText("猫");
        search.btnSearch.performClick();
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        search.editSearch.setText("难过");
        search.btnSearch.performClick();
        waitFor(() -> search.searchListViewAdapter.getRealCount() > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("15 16 17 18 19 ", ids(search));   // the server's five pictures of 难过
    }

    /** The ids of the pictures the list holds, in order. */
    static String ids(LormetecSearchActivity search) {
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < search.searchListViewAdapter.getRealCount(); i++) {
            String url = search.searchListViewAdapter.getItem(i).getYuntuUrl();
            urls.append(url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'))).append(' ');
        }
        return urls.toString();
    }
}

package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lormetec.expression.LormetecTestSupport.find;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The favourites manager (arrange, select all, delete; pictures and compilations) and the recently used list. */
@RunWith(RobolectricTestRunner.class)
public class LormetecFavoritesTest {
    /** Touches the grid's picture at i and returns its details screen. */
    static LormetecPicDetailsActivity details(LormetecIndexActivity index, GridView grid, int i) throws Exception {
        final String url = ((ImageInfo) grid.getAdapter().getItem(i)).getYuntuUrl();
        waitFor(() -> index.getImageFetcher().getLocalPathFromDiskCache(url) != null);
        LormetecSendTest.touch(find(grid.getChildAt(i), GridViewItemTouchView.class).get(0), 50);
        return LormetecTestSupport.next(index, LormetecPicDetailsActivity.class);
    }

    static void deleteChosen(LormetecFavoriteActivity favorites) throws Exception {
        favorites.rightText.performClick();
        favorites.rightText.performClick();
        favorites.deleteButton.performClick();
        java.lang.reflect.Field field = BaseArrangeActivity.class.getDeclaredField("mCollectFullPopuWindow");
        field.setAccessible(true);
        PopupWindow dialog = (PopupWindow) field.get(favorites);
        dialog.getContentView().findViewById(R.id.btn_positive).performClick();
    }

    /** Sends the grid's picture at i from its details screen; the maker closes. */
    static String send(int i) throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        GridView grid = LormetecSendTest.openGrid(index);
        LormetecPicDetailsActivity details = details(index, grid, i);
        details.findViewById(R.id.btn_send).performClick();
        return details.shareImageInfo.getYuntuUrl();
    }

    @Test
    public void arrangeSelectAllDeleteAndRecentlyUsed() throws Exception {
        send(0);
        String newest = send(1);

        // three pictures collected from their details, one of them into a new compilation too
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        GridView grid = LormetecSendTest.openGrid(index);
        for (int i = 2; i < 5; i++) {
            LormetecPicDetailsActivity details = details(index, grid, i);
            details.findViewById(R.id.lin_collect).performClick();
            if (i == 4) {
                Intent createIntent = LormetecTestSupport.createCompilation(details);
                LormetecCreateCompilationActivity create = org.robolectric.Robolectric.buildActivity(
                        LormetecCreateCompilationActivity.class, createIntent).setup().get();
                create.editName.setText("合辑");
                create.findViewById(R.id.tv_save).performClick();
                shadowOf(details).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
            }
            details.onBackPressed();
        }
        MytabOperate db = MytabOperate.getMytabOperateSingleInstance(index);

        index.findViewById(R.id.ib_favorite).performClick();
        final LormetecFavoriteActivity favorites = LormetecTestSupport.next(index, LormetecFavoriteActivity.class);
        waitFor(() -> favorites.getAdapter(0) != null && favorites.getAdapter(0).getCount() == 4);
        deleteChosen(favorites);
        assertEquals(0, db.getCount("collect_expression"));
        waitFor(() -> favorites.getAdapter(0).getCount() == 1);

        // compilations: the favourites can't be chosen, the user's compilation is deleted
        favorites.findViewById(R.id.etxt_compilation).performClick();
        final BaseCheckAdapter compilations = favorites.getAdapter(1);
        waitFor(() -> compilations.getCount() == 3);
        deleteChosen(favorites);
        assertEquals(0, db.getCompilation("合辑"));
        waitFor(() -> compilations.getCount() == 2);

        // recently used: newest first
        index.findViewById(R.id.ib_history).performClick();
        final LormetecHistoryActivity history = LormetecTestSupport.next(index, LormetecHistoryActivity.class);
        final GridView recent = (GridView) history.findViewById(R.id.gridview);
        waitFor(() -> recent.getAdapter().getCount() == 2);
        assertEquals(newest, ((ImageInfo) recent.getAdapter().getItem(0)).getYuntuUrl());
    }
}

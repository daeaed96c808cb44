package com.lormetec.expression;

import android.widget.GridView;
import android.widget.PopupWindow;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.util.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The favourites manager (arrange, select all, delete; pictures and compilations) and the recently used list. */
@RunWith(RobolectricTestRunner.class)
public class LormetecFavoritesTest {
    static ImageInfo picture(int id) {
        return new ImageInfo("http://127.0.0.1:18080/lormetec/pic/" + id + ".png", 0);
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

    @Test
    public void arrangeSelectAllDeleteAndRecentlyUsed() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        MytabOperate db = MytabOperate.getMytabOperateSingleInstance(index);
        for (int id = 1; id <= 3; id++) {
            db.insertCompilationRelation(picture(id), 1, index);
            DBUtils.insertLeastImage(picture(id + 10), db, index);
        }
        db.insertCompilation("合辑");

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
        final GridView grid = (GridView) history.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(picture(13).getYuntuUrl(), ((ImageInfo) grid.getAdapter().getItem(0)).getYuntuUrl());
    }
}

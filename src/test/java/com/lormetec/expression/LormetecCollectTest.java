package com.lormetec.expression;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lormetec.expression.LormetecTestSupport.find;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect / uncollect a picture, create compilations from the "more" menu (5 characters, unique, no emoji), add to one, delete from it. */
@RunWith(RobolectricTestRunner.class)
public class LormetecCollectTest {
    @Test
    public void collectCompilationsAndDelete() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        // the maker draws its own title bar; the first-time collect hint covers none of the tags
        assertNull(index.getActionBar());
        View tip = index.findViewById(R.id.collect_tip_text);
        assertEquals(View.VISIBLE, tip.getVisibility());
        int tagsBottom = index.findViewById(R.id.rela_sub_sort).getBottom();
        assertTrue(tagsBottom > 0 && tip.getTop() >= tagsBottom);
        GridView grid = LormetecSendTest.openGrid(index);
        LormetecSendTest.touch(find(grid.getChildAt(0), GridViewItemTouchView.class).get(0), 50);
        LormetecPicDetailsActivity details = LormetecTestSupport.next(index, LormetecPicDetailsActivity.class);
        String url = details.shareImageInfo.getYuntuUrl();
        MytabOperate db = MytabOperate.getMytabOperateSingleInstance(details);

        details.findViewById(R.id.lin_collect).performClick();
        assertTrue(db.isSave("collect_expression", url));
        details.findViewById(R.id.lin_collect).performClick();
        assertFalse(db.isSave("collect_expression", url));

        // the "more" menu's collect entry opens the compilation popup; its header creates a compilation:
        // emoji dropped, 5 characters kept, and the picture is added to it
        Intent createIntent = LormetecTestSupport.createCompilation(details);
        ListView rows = (ListView) details.compilationPopu.getContentView().findViewById(R.id.compilation_list);
        LormetecCreateCompilationActivity create = Robolectric.buildActivity(LormetecCreateCompilationActivity.class, createIntent).setup().get();
        create.editName.setText("表情\uD83D\uDE02包包好可爱");
        assertEquals("表情包包好", create.editName.getText().toString());
        create.findViewById(R.id.tv_save).performClick();
        assertTrue(create.isFinishing());
        Intent created = shadowOf(create).getResultIntent();
        shadowOf(details).receiveResult(createIntent, Activity.RESULT_OK, created);
        int id = created.getIntExtra("Key_compilation_id", -1);
        assertEquals(1, db.selectRelation(id, url));

        // the same name again is refused
        rows.getAdapter().getView(0, null, rows).performClick();
        LormetecCreateCompilationActivity again = LormetecTestSupport.next(details, LormetecCreateCompilationActivity.class);
        again.editName.setText("表情包包好");
        again.findViewById(R.id.tv_save).performClick();
        assertFalse(again.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("表情包包好"));

        // the compilation's contents, from the favourites' compilations: arrange, choose the picture, delete it
        index.findViewById(R.id.ib_favorite).performClick();
        LormetecFavoriteActivity favorites = LormetecTestSupport.next(index, LormetecFavoriteActivity.class);
        favorites.findViewById(R.id.etxt_compilation).performClick();
        final BaseCheckAdapter compilations = favorites.getAdapter(1);
        waitFor(() -> compilations.getCount() == 3);
        int position = 1;
        while (((CompilationInfo) compilations.getItem(position)).getId() != id) {
            position++;
        }
        compilations.getView(position, null, new GridView(favorites)).performClick();
        final LormetecCompilationDetailsActivity contents = LormetecTestSupport.next(favorites, LormetecCompilationDetailsActivity.class);
        final GridView cells = (GridView) contents.findViewById(R.id.gridview);
        waitFor(() -> cells.getAdapter().getCount() == 2 && cells.getChildCount() == 2);
        contents.rightText.performClick();
        waitFor(() -> !cells.isLayoutRequested());
        LormetecSendTest.touch(find(cells.getChildAt(1), GridViewItemTouchView.class).get(0), 50);
        assertEquals(1, contents.gridviewAdapter.getListChoosed().size());
        contents.deleteButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> db.getCompilationCountById(id) == 0 && cells.getAdapter().getCount() == 1);
    }
}

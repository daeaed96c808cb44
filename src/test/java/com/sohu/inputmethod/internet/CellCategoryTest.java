package com.sohu.inputmethod.internet;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.dict.CellDictActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cell dictionary screen, opened first, lists the server's categories (cellcate) with their dictionary counts. */
@RunWith(RobolectricTestRunner.class)
public class CellCategoryTest {
    @Test
    public void categoriesAreListed() throws Exception {
        Context context = NetworkTestSupport.startServer();
        Intent open = new Intent(context, CellDictActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CellDictActivity screen = Robolectric.buildActivity(CellDictActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.dict_list);

        assertTrue(NetworkTestSupport.await(context, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("guangdong", ((TextView) row.findViewById(R.id.cate_title)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.cate_subtitle)).getText().toString());
    }
}

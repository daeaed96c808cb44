package com.sohu.inputmethod.internet;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sohu.inputmethod.dict.LBSDictProActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import unnamed.CellDictManager;
import unnamed.DictItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City dictionaries: the screen shows a province's cities (dictpro); a city's button downloads its .scel, the next installs it. */
@RunWith(RobolectricTestRunner.class)
public class CityDictTest {
    @Test
    public void provinceCitiesThenCityDictionaryInstalled() throws Exception {
        Context context = NetworkTestSupport.setUp();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(context, LBSDictProActivity.class).putExtra("province", "guangdong");
        LBSDictProActivity screen = Robolectric.buildActivity(LBSDictProActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.common_list);
        assertTrue(NetworkTestSupport.await(context, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));

        ListAdapter rows = list.getAdapter();
        List<DictItem> cities = LBSDictProActivity.getCityDictList(screen);
        int row = -1;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).fileUrl.endsWith("/guangdong_shenzhen.scel")) {
                row = i;
            }
        }
        final DictItem shenzhen = cities.get(row);
        rows.getView(row, null, list).findViewById(R.id.dict_info_item_action).performClick();
        final File file = new File(Environment.HOT_CELL_DICT_PATH, "guangdong_shenzhen.scel");
        assertTrue(NetworkTestSupport.await(context, () -> file.length() == Long.parseLong(shenzhen.size)));

        assertTrue(NetworkTestSupport.await(context, () -> shenzhen.status == 3));
        rows.getView(row, null, list).findViewById(R.id.dict_info_item_action).performClick();
        assertTrue(NetworkTestSupport.await(context,
                () -> CellDictManager.getInstalledDictList(context).contains("guangdong_shenzhen.scel")));
    }
}

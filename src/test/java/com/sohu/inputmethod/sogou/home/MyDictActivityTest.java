package com.sohu.inputmethod.sogou.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import unnamed.DictManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Dictionary manager: the .scel files put in the folder are listed; adding and removing one, the limit of 20;
 * a selection loaded into the engine is still selected when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDictActivityTest {

    private static void put(String name) throws Exception {
        File dir = new File(Environment.CELL_DICT_SCAN_PATH_SD);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[]{1, 2, 3, 4});
        }
    }

    @Before
    public void reset() throws Exception {
        // singletons of an earlier test hold its application and selection
        DictManager.release();
        IMEInterface.releaseInstance();
        Field instance = SettingManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static View status(ListView list, int row) {
        View item = list.getAdapter().getView(row, null, list);
        return item.findViewById(R.id.dictlist_state);
    }

    @Test
    public void listAddRemoveAndLimit() throws Exception {
        Environment.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 21; i++) {
            put(String.format("dict%02d.scel", i));
        }
        MyDictActivity screen = Robolectric.buildActivity(MyDictActivity.class).setup().get();
        assertEquals("我的词库", screen.getTitle().toString());
        ListView list = (ListView) screen.findViewById(R.id.dict_list);
        assertEquals(21, list.getAdapter().getCount());

        status(list, 0).performClick();
        assertEquals(screen.getString(R.string.string_006a), ShadowToast.getTextOfLatestToast());
        status(list, 0).performClick();
        assertEquals(screen.getString(R.string.dictmanager_downdictenable), ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 20; i++) {
            status(list, i).performClick();
        }
        status(list, 20).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.dictmanager_dictlist_add),
                ((android.widget.TextView) status(list, 20)).getText().toString());
        assertEquals(screen.getString(R.string.dictmanager_dictlist_get),
                ((android.widget.TextView) status(list, 19)).getText().toString());
    }

    @Test
    public void selectionSurvivesLeavingTheScreen() throws Exception {
        Environment.getInstance(RuntimeEnvironment.getApplication());
        // the engine names each dictionary back in at most 127 bytes: a short folder, as on a device
        Environment.CELL_DICT_SCAN_PATH_SD = Files.createTempDirectory("cd").toString() + "/";
        put("city.scel");
        ActivityController<MyDictActivity> controller = Robolectric.buildActivity(MyDictActivity.class).setup();
        MyDictActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.dict_list);
        TextView tip = (TextView) screen.findViewById(R.id.dict_tip);
        status(list, 0).performClick();
        // leaving loads the selection on the engine's worker thread; its answer comes back as the tip
        controller.pause();
        for (int i = 0; i < 100 && tip.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("正在使用1个词库", tip.getText().toString());
        controller.stop().destroy();

        screen = Robolectric.buildActivity(MyDictActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.dict_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(screen.getString(R.string.dictmanager_dictlist_get), ((TextView) status(list, 0)).getText().toString());
    }
}

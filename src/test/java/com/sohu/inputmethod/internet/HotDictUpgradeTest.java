package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.HotDictRequest;
import unnamed.UpgradeListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hot dictionary auto-upgrade: the newer dictionary is fetched, checked and put in place; then nothing is newer. */
@RunWith(RobolectricTestRunner.class)
public class HotDictUpgradeTest {
    @Test
    public void newerHotDictIsInstalledOnce() throws Exception {
        Context context = NetworkTestSupport.setUp();
        final List<Integer> results = new ArrayList<Integer>();
        UpgradeListener listener = new UpgradeListener() {
            public void onUpgradeFinished(int result) {
                results.add(result);
            }
        };
        HotDictRequest first = new HotDictRequest(context);
        first.setFinishListener(listener);
        NetworkTestSupport.run(context, 4, first);
        HotDictRequest second = new HotDictRequest(context);
        second.setFinishListener(listener);
        NetworkTestSupport.run(context, 4, second);

        assertEquals("[4, 30]", results.toString());
        assertTrue(new File(Environment.HOT_CELL_DICT_PATH + "hotcell_dict.scel").length() > 0);
        assertEquals("hotdict_3.scel", first.getResultString());
    }
}

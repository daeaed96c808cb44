package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PcDictUploadTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PC dictionary upload (pcdata): the user dictionary goes up and the server's merge message comes back. */
@RunWith(RobolectricTestRunner.class)
public class PcDictUploadTest {
    @Test
    public void userDictionaryIsMergedWithPc() throws Exception {
        Context context = NetworkTestSupport.setUp();
        File dir = new File(Environment.SYSTEM_USER_DICT_FOLDER);
        dir.mkdirs();
        for (String name : new String[] {"sgim_usr.bin", "sgim_gd_ex.bin"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(name.getBytes("UTF-8"));
            out.close();
        }
        PcDictUploadTask task = new PcDictUploadTask(context);
        NetworkTestSupport.run(context, 3, task);

        assertEquals(22, task.mResult);
        assertTrue(task.getResultString(), task.getResultString().startsWith("Merged 2 dictionary files"));
    }
}

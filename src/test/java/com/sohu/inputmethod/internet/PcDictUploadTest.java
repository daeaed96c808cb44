package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.RequestDialogController;

import static org.junit.Assert.assertTrue;

/** PC dictionary upload (pcdata) from the settings: the user dictionary goes up and the server's merge message is shown. */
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
        SogouIMESettings screen = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        new RequestDialogController(screen).startRequest();

        assertTrue(NetworkTestSupport.await(context, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Merged 2 dictionary files")));
    }
}

package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.NetworkHandler;
import unnamed.CryptoUtil;
import unnamed.DictBackupTask;
import unnamed.DictRestoreRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** User dictionary backup to the server (keyupload) and restore from it (login, download, unzip). */
@RunWith(RobolectricTestRunner.class)
public class DictSyncTest {
    @Test
    public void backedUpDictionaryComesBack() throws Exception {
        Context context = NetworkTestSupport.setUp();
        SettingManager settings = SettingManager.getInstance(context);
        settings.setStringSetting(context.getString(R.string.pref_user_name),
                CryptoUtil.encrypt("tester", "ENCRYPTION_KEY_PLACEHOLDER"), true);
        settings.setEncryptedPassword("secret");
        File dict = new File(Environment.SYSTEM_USER_DICT_FOLDER, "sgim_usr.bin");
        dict.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(dict);
        out.write("user words".getBytes("UTF-8"));
        out.close();

        DictBackupTask backup = new DictBackupTask(context, settings.getTextW(), settings.getAccountKey());
        NetworkTestSupport.run(context, 1, backup);
        assertEquals(12, backup.mResult);
        assertNotNull(NetworkHandler.backupOf("tester"));

        dict.delete();
        DictRestoreRequest restore = new DictRestoreRequest(context);
        NetworkTestSupport.run(context, 2, restore);

        assertEquals(17, restore.mResult);
        assertEquals("user words", new String(Files.readAllBytes(dict.toPath()), "UTF-8"));
        assertFalse(new File(Environment.RESTORE_DICT_ZIP_FILE).exists());
    }
}

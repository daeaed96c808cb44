package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.NetworkHandler;
import unnamed.ContactImportDialog;
import unnamed.CryptoUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** User dictionary backup to the server (the sync broadcast, keyupload) and restore from it (the settings' restore: login, download, unzip). */
@RunWith(RobolectricTestRunner.class)
public class DictSyncTest {
    @Test
    public void backedUpDictionaryComesBack() throws Exception {
        Context context = NetworkTestSupport.setUp();
        SettingManager settings = SettingManager.getInstance(context);
        settings.setStringSetting(context.getString(R.string.pref_user_name),
                CryptoUtil.encrypt("tester", "ENCRYPTION_KEY_PLACEHOLDER"), true);
        settings.setEncryptedPassword("secret");
        settings.setCloudSettingAccepted(true, true);
        final File dict = new File(Environment.SYSTEM_USER_DICT_FOLDER, "sgim_usr.bin");
        dict.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(dict);
        out.write("user words".getBytes("UTF-8"));
        out.close();

        settings.broadcastSync();
        assertTrue(NetworkTestSupport.await(context, () -> NetworkHandler.backupOf("tester") != null));

        dict.delete();
        SogouIMESettings screen = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        new ContactImportDialog(screen).startImport();

        assertTrue(NetworkTestSupport.await(context, () -> dict.exists()));
        assertEquals("user words", new String(Files.readAllBytes(dict.toPath()), "UTF-8"));
        assertFalse(new File(Environment.RESTORE_DICT_ZIP_FILE).exists());
    }
}

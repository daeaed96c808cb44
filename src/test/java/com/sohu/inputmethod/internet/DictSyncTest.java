package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.NetworkHandler;
import unnamed.ContactImportDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** User dictionary backup (the keyboard's weekly auto-sync, keyupload) under the signed-in account, and restore from it. */
@RunWith(RobolectricTestRunner.class)
public class DictSyncTest {
    @Test
    public void weeklySyncBacksUpTheSignedInUsersDictionaryWhichComesBack() throws Exception {
        Context context = NetworkTestSupport.setUp();
        PcDictUploadTest.signIn("tester@example.com");
        // the user ticks the settings' cloud-sync box
        SogouIMESettings screen = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        screen.findPreference(screen.getString(R.string.string_09de)).performClick(screen.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        final File dict = new File(Environment.SYSTEM_USER_DICT_FOLDER, "sgim_usr.bin");
        dict.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(dict);
        out.write("user words".getBytes("UTF-8"));
        out.close();

        // the system starts the keyboard, which sets its weekly check; the week passes
        Robolectric.buildService(SogouIME.class).create();
        NetworkTestSupport.fireAlarms(context, "sogou.action.excute.for.one.week");
        assertTrue(NetworkTestSupport.await(context, () -> NetworkHandler.backupOf("tester@example.com") != null));

        // restore (the settings start it after their sign-in; the first commit detaches that entry
        // from the screen, so the step after the sign-in runs here)
        dict.delete();
        new ContactImportDialog(screen).startImport();
        assertTrue(NetworkTestSupport.await(context, () -> dict.exists()));
        assertEquals("user words", new String(Files.readAllBytes(dict.toPath()), "UTF-8"));
        assertFalse(new File(Environment.RESTORE_DICT_ZIP_FILE).exists());
    }
}

package com.sohu.inputmethod.internet;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.RequestDialogController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PC dictionary merge: after the sign-in the user dictionary goes up under that account and the merge message is shown. */
@RunWith(RobolectricTestRunner.class)
public class PcDictUploadTest {

    /** Signs in on the settings' login screen, as a user does before any sync. */
    static void signIn(String account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(NetworkTestSupport.await(login, () -> login.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void signedInUserDictionaryIsMergedWithPc() throws Exception {
        Context context = NetworkTestSupport.setUp();
        File dir = new File(Environment.SYSTEM_USER_DICT_FOLDER);
        dir.mkdirs();
        for (String name : new String[] {"sgim_usr.bin", "sgim_gd_ex.bin"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(name.getBytes("UTF-8"));
            out.close();
        }
        signIn("tester@example.com");
        // the settings' PC-merge entry starts this after its sign-in; the first commit detaches that
        // entry from the screen (removeUnusedPreferences), so the step after the sign-in runs here
        SogouIMESettings screen = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        new RequestDialogController(screen).startRequest();

        assertTrue(NetworkTestSupport.await(context, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("已将 2 个词库文件")));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("与 tester@example.com 的电脑词库合并"));
    }
}

package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.widget.EditText;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings login: a malformed e-mail and an empty password are refused; good input is queued and signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void badInputRefusedGoodInputSignsIn() throws Exception {
        StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        submit(login, "reader.example.com", "secret");
        assertEquals(login.getString(R.string.account_error_illegal), ShadowToast.getTextOfLatestToast());
        submit(login, "reader@example.com", "  ");
        assertEquals(login.getString(R.string.password_error_empty), ShadowToast.getTextOfLatestToast());
        assertNull(LoginActivity.getLoginRequest(login));

        submit(login, "reader@example.com", "secret");
        assertNotNull(LoginActivity.getLoginRequest(login));
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}

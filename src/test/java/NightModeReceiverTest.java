

import android.content.Intent;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The system's night-mode broadcast reaches the running keyboard, whose handler (message 167) keeps it: the keyboard turns dark and back. */
@RunWith(RobolectricTestRunner.class)
public class NightModeReceiverTest {
    @Test
    public void nightModeBroadcastTurnsTheDarkKeyboardSettingOnAndOff() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        SettingManager settings = SettingManager.getInstance(ime);
        assertFalse(settings.isEnabledFlag());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(SogouIME.ACTION_NIGHT_MODE).putExtra("extra_is_night_mode", true));
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isEnabledFlag());
        assertEquals(1, settings.getIntSetting());
        assertEquals(0xFF111827, keyboardColour(ime));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SogouIME.ACTION_NIGHT_MODE));
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isEnabledFlag());
        assertEquals(0, settings.getIntSetting());
        assertEquals(0xFFD1D5DB, keyboardColour(ime));
    }

    private static int keyboardColour(SogouIME ime) {
        return ((android.graphics.drawable.ColorDrawable) ime.getKeyboardView().getBackground()).getColor();
    }
}

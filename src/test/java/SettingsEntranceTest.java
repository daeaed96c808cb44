import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.SettingsEntranceContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings entrance over the keyboard: its panel opens and closes, its dialog's buttons answer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEntranceTest {
    private static SogouIME shownKeyboard() throws Exception {
        // StartIme gives the window its token and shows it
        SogouIME ime = (SogouIME) StartIme.bind();
        ShadowLooper.idleMainLooper();
        return ime;
    }

    /** the dialog the entrance shows */
    private static PopupWindow dialogOf(SogouIME ime) throws Exception {
        java.lang.reflect.Field entrance = SogouIME.class.getDeclaredField("mSettingsEntrance");
        entrance.setAccessible(true);
        return SettingsEntranceContainer.getMainPopup((SettingsEntranceContainer) entrance.get(ime));
    }

    @Test
    public void theDialogOpensTheSettingsPanelOrClosesEverything() throws Exception {
        SogouIME ime = shownKeyboard();
        ime.showSettingsEntrance();
        assertTrue(ime.closeSettingsPanel());
        assertFalse(ime.closeSettingsPanel());

        // the dialog's second button opens the settings panel in its place
        ime.showSettingsDialog();
        PopupWindow dialog = dialogOf(ime);
        assertTrue(dialog.isShowing());
        dialog.getContentView().findViewById(R.id.negative_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(ime.closeSettingsPanel());

        // its first button closes it and opens nothing
        ime.showSettingsDialog();
        dialog = dialogOf(ime);
        dialog.getContentView().findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(ime.closeSettingsPanel());
    }
}

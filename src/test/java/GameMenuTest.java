import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The game keyboard in a game's editor: its toolbar opens the game menu, the sound popup keeps its volume, hiding it brings the keyboard back. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

    /** The game list and the settings are process-wide: leave no game keyboard to the next test. */
    @After
    public void noGameLeft() throws Exception {
        unnamed.GameListHolder.loaded = false;
        unnamed.GameListHolder.currentList = null;
        SogouIME.isBusy = false;
        java.lang.reflect.Field settings = SettingManager.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
    }
    /**
     * The game keyboard switched on and the game list the server sent naming the editor's app (its phrase
     * group 7); StartIme gives the window its token and shows it.
     */
    static SogouIME showInAGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingManager.getInstance(app).setGameKeyboardOn(true, true);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "gamelist.json"))) {
            out.write(("{\"date\":\"1\",\"gamelist\":[{\"package\":\"" + app.getPackageName()
                    + "\",\"phraseid\":\"7\"}]}").getBytes("UTF-8"));
        }
        SogouIME ime = (SogouIME) StartIme.bind();
        ShadowLooper.idleMainLooper();
        return ime;
    }

    @Test
    public void inAGamesEditorTheMenuOpensKeepsTheSoundSettingAndHides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SogouIME ime = showInAGame();

        // the bar and the keyboard float in the game popup
        View keyboard = ime.getKeyboardView();
        ViewGroup menuSlots = (ViewGroup) keyboard.getParent();
        assertNotSame(ime.getActiveInputView(), menuSlots);
        assertSame(ime.getCandidateContainer(), menuSlots.getChildAt(0));
        assertTrue(keyboard.isShown());

        // the game toolbar's first item puts the menu in the keyboard's place
        tap(ime.getCandidateContainer(), 10);
        View menu = menuSlots.getChildAt(1);
        assertNotNull(menu.findViewById(R.id.sound_item));
        assertFalse(keyboard.isShown());

        // the sound item opens the sound popup; the volume set there is kept
        menu.findViewById(R.id.sound_item).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow sound = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(sound.isShowing());
        SeekBar volume = find(sound.getContentView(), SeekBar.class);
        tap(volume, volume.getWidth() - 1);
        assertEquals(50, SettingManager.getInstance(app).getPageSize());

        // closing the popup hides the menu: the keyboard is back
        find(sound.getContentView(), Button.class).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sound.isShowing());
        assertSame(keyboard, menuSlots.getChildAt(1));
        assertTrue(keyboard.isShown());
    }

    static void tap(View view, int x) {
        StartIme.tapAt(view, x, view.getHeight() / 2);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

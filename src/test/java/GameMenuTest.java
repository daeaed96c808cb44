import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;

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

/**
 * The game keyboard in a game's editor: its toolbar opens the game menu, the sound popup keeps its volume, hiding it
 * brings the keyboard back; the toolbar's 表情 shows the expression panel in the keyboard's place, 主界面 the app's
 * home screen; the menu's 主菜单 turns the game keyboard off.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

    /** The settings are process-wide: the next test starts as a new process, with no game keyboard. */
    @After
    public void noGameLeft() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
    }

    /**
     * The game list as its download leaves it, naming the editor's app (its phrase group 7); the tools grid's 游戏键盘
     * turns the game keyboard on, and the field, shown again, is a game's.
     */
    static SogouIME showInAGame() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "gamelist.json"))) {
            out.write(("{\"date\":\"1\",\"gamelist\":[{\"package\":\"" + app.getPackageName()
                    + "\",\"phraseid\":\"7\"}]}").getBytes("UTF-8"));
        }
        SogouIME ime = (SogouIME) StartIme.bind();
        assertTrue(StartIme.tapWord("多媒体"));
        assertTrue(StartIme.tapWord("游戏键盘"));
        StartIme.backAndFieldAgain();
        return ime;
    }

    @Test
    public void inAGamesEditorTheToolbarAndTheMenuDoTheirJobs() throws Exception {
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

        // 表情 (the third cell, from 62dp): the expression panel in the keyboard's place; the next tap brings it back
        float density = app.getResources().getDisplayMetrics().density;
        tap(ime.getCandidateContainer(), (int) (90 * density));
        assertFalse(keyboard.isShown());
        assertTrue(menuSlots.getChildAt(1).isShown());
        tap(ime.getCandidateContainer(), (int) (90 * density));
        assertSame(keyboard, menuSlots.getChildAt(1));
        assertTrue(keyboard.isShown());

        // 主界面 (the fourth, from 120dp): the app's home screen
        tap(ime.getCandidateContainer(), (int) (160 * density));
        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SogouIMEHomeActivity.class.getName(), home.getComponent().getClassName());

        // the menu's 主菜单: the game keyboard goes off, the bar and the keyboard are back in the input view
        tap(ime.getCandidateContainer(), 10);
        StartIme.tapOver(menuSlots.getChildAt(1).findViewById(R.id.main_item));
        assertFalse(SettingManager.getInstance(app).isGameKeyboardOn());
        assertSame(ime.getActiveInputView(), keyboard.getParent());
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

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.sohu.inputmethod.internet.BackgroundService;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.NetworkHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The game keyboard in a game's editor: its toolbar opens the game menu, the sound popup keeps its volume, hiding it
 * brings the keyboard back; the toolbar's 表情 shows the expression panel in the keyboard's place, 主界面 the app's
 * home screen; the menu's 主菜单 turns the game keyboard off and gives the bar its function row back. The next start
 * keeps the saved game list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

    /** The settings are process-wide: the next test starts as a new process, with no game keyboard. */
    @After
    public void noGameLeft() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
    }

    /**
     * The keyboard's start fetches the server's game list; the tools grid's 游戏键盘 turns the game keyboard on, back
     * closes the grid, and a field of a game the list names (its phrase group 7) gets focus.
     */
    static SogouIME showInAGame() throws Exception {
        Application app = (Application) com.sohu.inputmethod.internet.NetworkTestSupport.startServer();
        SogouIME ime = (SogouIME) StartIme.bind();
        File list = new File(app.getFilesDir(), "gamelist.json");
        for (int i = 0; i < 400 && !list.exists(); i++) {
            Thread.sleep(50);
            com.sohu.inputmethod.internet.NetworkTestSupport.deliverBroadcasts(app);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(StartIme.tapWord("多媒体"));
        assertTrue(StartIme.tapWord("游戏键盘"));
        StartIme.fieldOf("com.example.kart");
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
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.explabel);
        View menu = menuSlots.getChildAt(1);
        assertNotNull(menu.findViewById(R.id.sound_item));
        assertFalse(keyboard.isShown());

        // its 声音设置 opens the sound popup; the volume set there is kept
        tapText(menu, "声音设置");
        ShadowLooper.idleMainLooper();
        PopupWindow sound = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(sound.isShowing());
        SeekBar volume = find(sound.getContentView(), SeekBar.class);
        StartIme.tapAt(volume, volume.getWidth() - 1, volume.getHeight() / 2);
        assertEquals(50, SettingManager.getInstance(app).getKeyVolume());

        // closing the popup hides the menu: the keyboard is back
        StartIme.tapOver(find(sound.getContentView(), Button.class));
        ShadowLooper.idleMainLooper();
        assertFalse(sound.isShowing());
        assertSame(keyboard, menuSlots.getChildAt(1));
        assertTrue(keyboard.isShown());

        // 表情 (the third item): the expression panel in the keyboard's place; the next tap brings it back
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.gameverticalmove);
        assertFalse(keyboard.isShown());
        assertTrue(menuSlots.getChildAt(1).isShown());
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.gameverticalmove);
        assertSame(keyboard, menuSlots.getChildAt(1));
        assertTrue(keyboard.isShown());

        // 主界面 (the fourth): the app's home screen
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.gamesound);
        Intent home = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SogouIMEHomeActivity.class.getName(), home.getComponent().getClassName());

        // the menu's 主菜单: the game keyboard goes off, the bar (with its function row) and the keyboard are back
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.explabel);
        tapText(menuSlots.getChildAt(1), "主菜单");
        assertFalse(SettingManager.getInstance(app).isGameKeyboardOn());
        assertSame(ime.getActiveInputView(), keyboard.getParent());
        assertTrue(keyboard.isShown());
        List<String> drawn = new ArrayList<>();
        StartIme.findWord(StartIme.inputView, "", drawn);
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("多媒体", "键盘", "表情", "编辑", "搜索")));
    }

    /** The next start asks for the list with the saved one's date: the server answers with its date alone, the file stays. */
    @Test
    public void aSecondStartAsksWithTheSavedListsDateAndKeepsTheFile() throws Exception {
        showInAGame();
        Application app = (Application) com.sohu.inputmethod.internet.NetworkTestSupport.startServer();
        File list = new File(app.getFilesDir(), "gamelist.json");
        assertTrue(list.setLastModified(1000));
        String key = "/res/quickphrase/gamekeyboard.php/3";
        int before = NetworkHandler.hits(key);
        StartIme.bind();
        for (int i = 0; i < 400 && (NetworkHandler.hits(key) == before
                || BackgroundService.getInstance(app).findRequest(129) != -1); i++) {
            Thread.sleep(50);
            com.sohu.inputmethod.internet.NetworkTestSupport.deliverBroadcasts(app);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(before + 1, NetworkHandler.hits(key));
        assertEquals(1000, list.lastModified());
    }

    /** A configuration change (the phone turned) makes a new input view: the game menu shows its bar and keyboard. */
    @Test
    public void aNewInputViewGoesIntoTheGameMenu() throws Exception {
        SogouIME ime = showInAGame();
        ViewGroup menuSlots = (ViewGroup) ime.getKeyboardView().getParent();
        android.content.res.Configuration turned = new android.content.res.Configuration(ime.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        ime.onConfigurationChanged(turned);
        ShadowLooper.idleMainLooper();
        assertSame(ime.getCandidateContainer(), menuSlots.getChildAt(0));
        assertSame(menuSlots, ime.getKeyboardView().getParent());
    }

    /** Taps where the menu draws this text: the touch goes to the item under it. */
    static void tapText(View menu, String text) {
        View label = StartIme.findText(menu, text);
        int[] at = new int[2];
        int[] origin = new int[2];
        label.getLocationInWindow(at);
        menu.getLocationInWindow(origin);
        StartIme.tapAt(menu, at[0] - origin[0] + label.getWidth() / 2f, at[1] - origin[1] + label.getHeight() / 2f);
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

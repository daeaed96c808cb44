import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.evrovan.theme.SogouThemeActivity;
import com.sohu.inputmethod.platform.PlatformTransferActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools grid from the function row's 多媒体: its tools named under their pictures; 皮肤 leaves for the theme
 * screen; 夜间模式 and 快速纠错 turn on and off; 键盘手写 opens its pen settings; back from the grid, the field
 * shows the keyboard again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformGridTest {
    private Application app;

    /** A new process: the settings singleton holds an earlier test's preferences otherwise. */
    @Before
    public void newProcess() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theGridNamesItsToolsAndThemesLeavesForTheThemeScreen() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        assertTrue(StartIme.tapWord("多媒体"));
        List<String> drawn = new ArrayList<>();
        StartIme.findWord(StartIme.inputView, "", drawn);
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("皮肤", "夜间模式", "快速纠错", "游戏键盘",
                "键盘手写", "英文预测", "键盘调节")));

        // back from the grid, then the field again: the keyboard
        StartIme.back();
        StartIme.fieldAgain();
        assertEquals(ime.getKeyboardView(), StartIme.find(StartIme.inputView));

        // 皮肤 leaves through PlatformTransferActivity for the theme screen; the keyboard keeps its place
        StartIme.tapWord("多媒体");
        assertTrue(StartIme.tapWord("皮肤"));
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(PlatformTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(6, transfer.getIntExtra("transferType", -1));
        Activity transferScreen = Robolectric.buildActivity(PlatformTransferActivity.class, transfer).create().get();
        Intent theme = shadowOf(transferScreen).getNextStartedActivity();
        assertEquals(SogouThemeActivity.class.getName(), theme.getComponent().getClassName());
        assertTrue(transferScreen.isFinishing());
    }

    @Test
    public void nightModeAndQuickCorrectTurnOnAndOff() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        int light = keyboardColour(ime);
        tapTool("夜间模式", "已开启夜间模式");
        StartIme.tapWord("多媒体");
        assertEquals(0xFF111827, keyboardColour(ime));
        tapTool("夜间模式", "已关闭夜间模式");
        StartIme.tapWord("多媒体");
        assertEquals(light, keyboardColour(ime));

        tapTool("快速纠错", "已开启快速纠错");
        assertTrue(SettingManager.getInstance(app).isQuickCorrectOn());
        tapCell("快速纠错", "已关闭快速纠错");
        assertFalse(SettingManager.getInstance(app).isQuickCorrectOn());
    }

    @Test
    public void keyboardHandwritingOpensThePenSettingsWhichOkKeeps() throws Exception {
        StartIme.bind();
        boolean handwriting = SettingManager.getInstance(app).isHandwritingEnabled();
        StartIme.tapWord("多媒体");
        assertTrue(StartIme.tapWord("键盘手写"));
        PopupWindow pen = shadowOf(app).getLatestPopupWindow();
        assertTrue(pen.isShowing());
        View content = pen.getContentView();
        StartIme.tapOver(content.findViewById(R.id.enableToggle));
        StartIme.tapOver(StartIme.findText(content, "确定"));
        assertFalse(pen.isShowing());
        assertEquals(!handwriting, SettingManager.getInstance(app).isHandwritingEnabled());
    }

    /** Opens the grid and taps the tool of this name, which toasts this. */
    private static void tapTool(String name, String toast) throws Exception {
        assertTrue(StartIme.tapWord("多媒体"));
        tapCell(name, toast);
    }

    /** Taps the tool of this name in the grid shown, which toasts this. */
    private static void tapCell(String name, String toast) throws Exception {
        ShadowToast.reset();
        assertTrue(name, StartIme.tapWord(name));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static int keyboardColour(SogouIME ime) {
        assertNotNull(StartIme.find(StartIme.inputView));
        return ((ColorDrawable) ime.getKeyboardView().getBackground()).getColor();
    }
}

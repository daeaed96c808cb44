import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools grid's settings tools: a panel over the keyboard for 按键音效 and 候选字大小, the settings screen for 更多设置. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsToolsTest {

    @Test
    public void theSettingsToolsOpenTheirPanelsAndMoreSettingsTheSettingsScreen() throws Exception {
        StartIme.bind();
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);

        // 按键音效: the sound and vibration panel; its 按键振动 switch (on at first: a key vibrates), saved off, stops that
        ShadowVibrator.reset();
        assertTrue(StartIme.tap("⌫"));
        assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
        StartIme.tapTool("openplatform_set_keyboard_feedback");
        PopupWindow panel = shownPanel("声音和振动");
        View content = panel.getContentView();
        // the switch stands at the right end of its label's line
        float switchX = content.getWidth() - 30 * content.getResources().getDisplayMetrics().density;
        StartIme.tapAt(content, switchX, StartIme.findWord(content, "按键振动")[1]);
        tapAt(content, StartIme.findWord(content, "保存"));
        assertFalse(panel.isShowing());
        StartIme.tapWord("多媒体");
        ShadowVibrator.reset();
        assertTrue(StartIme.tap("⌫"));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // 候选字大小: the font size panel; 取消 closes it
        StartIme.tapTool("openplatform_candidatesize");
        panel = shownPanel("字体大小");
        tapAt(panel.getContentView(), StartIme.findWord(panel.getContentView(), "取消"));
        assertFalse(panel.isShowing());
        StartIme.tapWord("多媒体");

        // 更多设置: the settings screen
        StartIme.tapTool("openplatform_moreset");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SogouIMESettings.class.getName(), next.getComponent().getClassName());
    }

    /** The panel shown over the keyboard, with some size, under this title. */
    private static PopupWindow shownPanel(String title) {
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
        assertTrue(panel.isShowing());
        assertTrue(panel.getWidth() > 0 && panel.getHeight() > 0);
        List<String> drawn = new ArrayList<>();
        StartIme.findWord(panel.getContentView(), "", drawn);
        assertEquals(title, drawn.get(0));
        return panel;
    }

    private static void tapAt(View view, float[] at) {
        StartIme.tapAt(view, at[0], at[1]);
    }
}

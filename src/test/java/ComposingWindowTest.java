import android.view.View;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.ComposingView;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The composing window over the candidate bar: keys tapped on the keyboard as Start taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposingWindowTest {

    private static PopupWindow shownWindow() {
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String shownText(PopupWindow window) {
        View editor = window.getContentView().findViewById(R.id.composing_editor_main);
        return ((ComposingView) editor).getText().toString();
    }

    @Test
    public void showsTheLettersTypedUntilCommit() throws Exception {
        StartIme.bind();
        assertTrue(StartIme.tap("n"));
        PopupWindow window = shownWindow();
        assertNotNull("a window over the bar", window);
        assertTrue(window.isShowing());
        assertEquals("n", shownText(window));
        assertTrue(StartIme.tap("i"));
        assertEquals("ni", shownText(shownWindow()));
        assertTrue(StartIme.tap("⌫"));
        assertEquals("n", shownText(shownWindow()));
        assertTrue(StartIme.tap(" "));
        assertFalse("gone on commit", shownWindow().isShowing());
        assertTrue(StartIme.editor.getText().length() > 0);
    }
}

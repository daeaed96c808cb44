import android.view.View;
import android.view.WindowManagerGlobal;

import com.sohu.inputmethod.sogou.xiaomi.ComposingView;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The composing window over the candidate bar: keys tapped on the keyboard as Start taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposingWindowTest {

    /** The composing window's text while a window over the bar shows one (other popups may show too), else null. */
    private static String shownText() {
        ShadowLooper.idleMainLooper();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View editor = windows.getRootView(name).findViewById(R.id.composing_editor_main);
            if (editor != null && editor.isShown()) {
                return ((ComposingView) editor).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void showsTheLettersTypedUntilCommit() throws Exception {
        StartIme.bind();
        assertTrue(StartIme.tap("n"));
        assertEquals("a window over the bar", "n", shownText());
        assertTrue(StartIme.tap("i"));
        assertEquals("ni", shownText());
        assertTrue(StartIme.tap("⌫"));
        assertEquals("n", shownText());
        assertTrue(StartIme.tap(" "));
        assertNull("gone on commit", shownText());
        assertTrue(StartIme.editor.getText().length() > 0);
    }
}

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The function row's 表情 key opens the expression panel in the keyboard's place (the pictures, on a
 * fresh keyboard); the tabs drawn on the bar switch it; the panel's back button brings the keyboard back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressionPanelSwitchTest {

    @Test
    public void theExpressionKeyOpensThePanelAndItsTabsSwitchIt() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        View keyboard = root.getKeyboardView();

        assertTrue(StartIme.tapWord("表情"));
        assertNotNull(root.getKeyboardView().findViewById(R.id.expression_kbd_gridview));   // the pictures
        assertTrue(StartIme.tapWord("Emoji"));
        assertNotNull(EmojiPanelTest.find(root.getKeyboardView()));
        assertTrue(StartIme.tapWord("符号"));
        assertNotNull(SymbolPanelTest.find(root.getKeyboardView()));
        assertEquals(2, ime.mAdaptiveMode);

        StartIme.tapView(StartIme.findText(root.getKeyboardView(), ime.getString(2131230789)));   // the panel's back button
        assertSame(keyboard, root.getKeyboardView());
    }
}

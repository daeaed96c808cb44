import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The emoji (1) and symbol (2) panels take the keyboard's place; hiding brings the keyboard back. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPanelSwitchTest {

    @Test
    public void panelsReplaceTheKeyboard() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        View keyboard = root.getKeyboardView();

        assertTrue(ime.showExpressionPanel(false, 1));
        assertNotNull(EmojiPanelTest.find(root.getKeyboardView()));
        assertTrue(ime.showExpressionPanel(false, 2));
        assertNotNull(SymbolPanelTest.find(root.getKeyboardView()));
        assertFalse(ime.showExpressionPanel(false, 4));   // no panel of that type

        ime.hideExpressionPanel();
        assertSame(keyboard, root.getKeyboardView());
    }
}

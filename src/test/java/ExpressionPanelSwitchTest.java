import android.view.View;
import android.widget.GridView;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The function row's 表情 key opens the expression panel in the keyboard's place, as high as the keyboard (the
 * pictures, 趣图, on a fresh keyboard); the tabs drawn on the bar switch it, 趣图 among them; the tab shown, tapped
 * again, hides the panel, and 美搜 opens the maker each time; the panels' back button brings the keyboard back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressionPanelSwitchTest {

    @Test
    public void theExpressionKeyOpensThePanelAndItsTabsSwitchIt() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        View keyboard = root.getKeyboardView();
        int height = keyboard.getHeight();

        assertTrue(StartIme.tapWord("表情"));
        GridView pictures = (GridView) root.getKeyboardView().findViewById(R.id.expression_kbd_gridview);
        StartIme.layout(root);
        assertEquals(height, root.getKeyboardView().getHeight());
        assertEquals(pictures.getWidth(), pictures.getChildAt(0).getWidth());   // no list yet: its error text across the grid
        assertTrue(StartIme.tapWord("Emoji"));
        assertNotNull(EmojiPanelTest.find(root.getKeyboardView()));
        assertTrue(StartIme.tapWord("趣图"));
        assertNotNull(root.getKeyboardView().findViewById(R.id.expression_kbd_gridview));
        assertTrue(StartIme.tapWord("符号"));
        assertNotNull(SymbolPanelTest.find(root.getKeyboardView()));
        assertEquals(2, ime.mAdaptiveMode);
        StartIme.layout(root);
        assertEquals(height, root.getKeyboardView().getHeight());
        StartIme.tapView(StartIme.findText(root.getKeyboardView(), ime.getString(2131230789)));   // the panel's back button
        assertSame(keyboard, root.getKeyboardView());

        // the picture panel with no package: its recent tab says it is empty, and it has its back button
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("图片"));
        StartIme.layout(root);
        assertEquals(height, root.getKeyboardView().getHeight());
        assertNotNull(StartIme.findText(root.getKeyboardView(), ime.getString(2131230899)));
        StartIme.tapView(StartIme.findText(root.getKeyboardView(), ime.getString(2131230789)));
        assertSame(keyboard, root.getKeyboardView());
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("图片"));   // the tab shown, tapped again
        assertSame(keyboard, root.getKeyboardView());

        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("美搜"));
        assertEquals("com.lormetec.expression.LormetecIndexActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StartIme.tapWord("美搜"));   // back from the maker, 美搜 opens it again
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

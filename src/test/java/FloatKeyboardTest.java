
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.FloatCandidateCodeViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BaseTouchView;
import unnamed.FloatModePosition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tools grid's floating keyboard: the bar and the function row's panels take the floating width, typing commits as
 * docked, and the grid's tool docks it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatKeyboardTest {

    @Test
    public void theFloatingKeyboardToolFloatsTheKeyboardItsPanelsAndCodeBoxAndTakesItBack() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        assertFalse(ime.isFloatWindowAllowed());
        StartIme.tapTool("openplatform_floatkeyboard");
        assertTrue(ime.isFloatWindowAllowed());
        StartIme.layout(StartIme.inputView);
        // the keyboard is back in its place, under a bar of the floating width whose right-end button lies within it
        NormalIMERootContainer root = SogouIME.rootContainer(ime);
        assertEquals(ime.getKeyboardView(), root.getKeyboardView());
        assertEquals(Environment.FLOAT_MODE_WIDTH, ime.getCandidateContainer().getWidth());
        float[] hide = StartIme.findWord(ime.getCandidateContainer(), "收起");
        assertTrue(hide[0] + " of " + Environment.FLOAT_MODE_WIDTH, hide[0] < Environment.FLOAT_MODE_WIDTH);
        // the edit panel floats too, and its key closes it again
        assertTrue(StartIme.tapWord("编辑"));
        assertEquals(Environment.FLOAT_MODE_WIDTH, root.getKeyboardView().getWidth());
        assertTrue(StartIme.tapWord("编辑"));
        assertEquals(ime.getKeyboardView(), root.getKeyboardView());

        // the code box shows the letters typed over the bar; its withdraw button takes the last back, a commit ends it
        StartIme.type("nihaoo");
        FloatCandidateCodeViewContainer box = (FloatCandidateCodeViewContainer) SogouIME.getFloatCandidateWindowContent(ime);
        assertTrue(box.isAttachedToWindow());
        assertEquals("nihaoo", box.getCandidateView().getText());
        // the button draws no word: it is found where the box puts it
        android.graphics.Rect withdraw = ((BaseTouchView) ReflectionHelpers.getField(box, "withdrawButton")).bounds;
        StartIme.tapAt(box, withdraw.exactCenterX(), withdraw.exactCenterY());
        assertEquals("nihao", box.getCandidateView().getText());
        assertEquals("你好", ime.getShownCandidates().get(0).toString());
        assertTrue(StartIme.tapWord("你好"));
        assertEquals("你好", StartIme.editor.getText().toString());
        assertFalse(box.isAttachedToWindow());

        // the tools grid opens again, and its 悬浮键盘 docks the keyboard
        StartIme.tapTool("openplatform_floatkeyboard");
        assertFalse(ime.isFloatWindowAllowed());
        StartIme.layout(StartIme.inputView);
        assertEquals(StartIme.inputView.getWidth(), ime.getCandidateContainer().getWidth());
    }

    /**
     * Floating mode and the theme manager are process-wide singletons: the next test starts docked, as a new process
     * would, and this test's views don't follow its themes.
     */
    @After
    public void dock() {
        FloatModePosition.getInstance(RuntimeEnvironment.getApplication()).setEnabled(false);
        unnamed.SkinManager.getInstance(RuntimeEnvironment.getApplication()).deleteObservers();
    }
}

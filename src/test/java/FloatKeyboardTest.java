
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.FloatCandidateCodeViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.FloatModePosition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tools grid's floating keyboard: the bar takes the floating width, and typing commits as docked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatKeyboardTest {

    @Test
    public void theFloatingKeyboardToolFloatsTheKeyboardAndItStillCommits() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        assertFalse(ime.isFloatWindowAllowed());
        StartIme.tapTool("openplatform_floatkeyboard");
        assertTrue(ime.isFloatWindowAllowed());
        StartIme.layout(StartIme.inputView);
        // the keyboard is back in its place, under a bar of the floating width
        assertEquals(ime.getKeyboardView(), SogouIME.candidateTouchListener(ime).getKeyboardView());
        assertEquals(Environment.FLOAT_MODE_WIDTH, ime.getCandidateContainer().getWidth());
        StartIme.type("nihao");
        assertEquals("你好", ime.getShownCandidates().get(0).toString());
        // the code box shows the letters typed over the bar, and goes on commit
        FloatCandidateCodeViewContainer box = (FloatCandidateCodeViewContainer) SogouIME.getFloatCandidateWindowContent(ime);
        assertTrue(box.isAttachedToWindow());
        assertEquals("nihao", box.getCandidateView().getText());
        assertTrue(StartIme.tapWord("你好"));
        assertEquals("你好", StartIme.editor.getText().toString());
        assertFalse(box.isAttachedToWindow());
    }

    /** Floating mode is held by a process-wide singleton: the next test starts docked, as a new process would. */
    @After
    public void dock() {
        FloatModePosition.getInstance(RuntimeEnvironment.getApplication()).setEnabled(false);
    }
}

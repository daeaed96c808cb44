import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Tibetan keyboard: its keys go through the syllable composer into the editor. */
@RunWith(RobolectricTestRunner.class)
public class TibetanKeyboardTest {
    private static String type(String... keys) throws Exception {
        for (String key : keys) {
            assertTrue("key " + key, StartIme.tap(key));
        }
        return StartIme.editor.getText().toString();
    }

    @Test
    public void lettersAfterTheHalantaStackAndDeleteTakesTheSyllable() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        // the Tibetan type, posted as the switch panel posts a keyboard: nothing offers it to the user (README)
        ime.onKeyPosted(IMEInterface.IME_TYPE_TIBETAN, IMEInterface.IME_KEYBOARD_QWERTY);
        // sa, halanta, ka: ka goes under sa (U+0F90); the vowel sign u follows the stack
        assertEquals("\u0f66\u0f90\u0f74", type("ས", "྄", "ཀ", "ུ"));
        // the tsheg ends the syllable and is committed as typed; ga over ra takes the subjoined ra
        assertEquals("\u0f66\u0f90\u0f74\u0f0b\u0f42\u0fb2", type("་", "ག", "྄", "ར"));
        assertEquals("\u0f66\u0f90\u0f74\u0f0b", type("⌫"));
    }

    @Test
    public void aLetterNoStackTakesKeepsTheHalanta() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        ime.onKeyPosted(IMEInterface.IME_TYPE_TIBETAN, IMEInterface.IME_KEYBOARD_QWERTY);
        // ya takes no ka under it: the halanta stays and ka follows as typed
        assertEquals("\u0f61\u0f84\u0f40", type("ཡ", "྄", "ཀ"));
        // sa with ka under it takes ya under both
        assertEquals("\u0f61\u0f84\u0f40\u0f0b\u0f66\u0f90\u0fb1", type("་", "ས", "྄", "ཀ", "྄", "ཡ"));
    }
}

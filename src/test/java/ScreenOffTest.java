import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The system's screen-off broadcast reaches the receiver the running keyboard registered. */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest {
    @Test
    public void screenOffDropsTheComposingLetters() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        assertTrue(StartIme.tap("n") && StartIme.tap("i"));
        assertEquals("ni", StartIme.editor.getText().toString());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("", StartIme.editor.getText().toString());
    }
}

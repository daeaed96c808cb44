import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The system's screen-off broadcast reaches the receiver the running keyboard registered. */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest {
    @Test
    public void screenOffDropsTheComposingLetters() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        // the system gives the service its window's token, then shows the window
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        ime.showWindow(true);
        assertTrue(StartIme.tap("n") && StartIme.tap("i"));
        assertEquals("ni", StartIme.editor.getText().toString());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("", StartIme.editor.getText().toString());
    }
}

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.sohu.inputmethod.internet.NetworkTestSupport;

import stubserver.NetworkHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The engine's cloud input: the letters typed go up as the engine's cloud request (the stub server's
 * cloud input), the word it answers comes back through the engine and shows over the candidate bar,
 * where a tap commits it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudInputTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    private static void type(String letters) throws Exception {
        for (int i = 0; i < letters.length(); i++) {
            assertTrue(StartIme.tap(letters.substring(i, i + 1)));
        }
    }

    /** The engine's cloud word shown over the bar, or null. */
    private static TextView shownCloudWord() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View word = popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(R.id.candidate_cloud);
        return word == null || word.getVisibility() != View.VISIBLE ? null : (TextView) word;
    }

    /** Lets the keyboard run until the cloud has taken more requests than before and a cloud word shows. */
    private static TextView awaitCloud(int before) throws Exception {
        for (int i = 0; i < 100 && (NetworkHandler.hits("/statistics") <= before || shownCloudWord() == null); i++) {
            NetworkTestSupport.deliverBroadcasts(RuntimeEnvironment.getApplication());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return shownCloudWord();
    }

    @Test
    public void theCloudWordShowsOverTheBarAndATapCommitsIt() throws Exception {
        StartIme.bind();
        type("woaibeijing");
        TextView word = awaitCloud(0);
        assertNotNull("the cloud's word over the bar", word);
        assertEquals("我爱北京", word.getText().toString());
        long now = SystemClock.uptimeMillis();
        float x = word.getWidth() / 2f, y = word.getHeight() / 2f;
        word.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        word.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("我爱北京", StartIme.editor.getText().toString());
        assertNull(shownCloudWord());
    }

    @Test
    public void lettersTheCloudHasNoWordForShowNothing() throws Exception {
        StartIme.bind();
        type("shengrikuaile");
        assertNotNull(awaitCloud(0));
        int before = NetworkHandler.hits("/statistics");
        assertTrue(StartIme.tap("⌫"));
        assertNull("nothing over the bar for shengrikuail", awaitCloud(before));
    }
}

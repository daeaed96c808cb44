import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** The engine's cloud word shown over the bar, or null. */
    private static TextView shownCloudWord() {
        return StartIme.shownOver(R.id.candidate_cloud);
    }

    /** Lets the keyboard run until the cloud has taken more requests than before, and then a moment more. */
    private static TextView awaitCloud(int before) throws Exception {
        for (int i = 0; i < 100 && NetworkHandler.hits("/statistics") <= before; i++) {
            step();
        }
        for (int i = 0; i < 10; i++) {
            step();
        }
        return shownCloudWord();
    }

    /** The system hands on the broadcasts the keyboard sent, and the keyboard runs a moment. */
    private static void step() throws Exception {
        NetworkTestSupport.deliverBroadcasts(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    @Test
    public void theCloudWordShowsOverTheBarAndATapCommitsIt() throws Exception {
        StartIme.bind();
        int start = NetworkHandler.hits("/statistics");
        StartIme.type("woaibeijing");
        TextView word = awaitCloud(start);
        assertNotNull("the cloud's word over the bar", word);
        assertEquals("我爱北京", word.getText().toString());
        StartIme.tapOver(word);
        assertEquals("我爱北京", StartIme.editor.getText().toString());
        assertNull(shownCloudWord());
    }

    @Test
    public void lettersTheCloudHasNoWordForShowNothing() throws Exception {
        StartIme.bind();
        int start = NetworkHandler.hits("/statistics");
        StartIme.type("shengrikuaile");
        assertNotNull(awaitCloud(start));
        int before = NetworkHandler.hits("/statistics");
        assertTrue(StartIme.tap("⌫"));
        assertNull("nothing over the bar for shengrikuail", awaitCloud(before));
    }
}

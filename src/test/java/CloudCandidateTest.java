import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.NetworkHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The cloud candidate: the letters typed on the keyboard go to the cloud check (the stub server), and
 * the phrase it answers for them shows over the candidate bar, where a tap commits it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCandidateTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    /** Lets the keyboard run until the cloud has answered the queries sent so far, as many as given. */
    private static void awaitAnswers(int answered) throws Exception {
        for (int i = 0; i < 100 && NetworkHandler.hits("/check.php") < answered; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(answered, NetworkHandler.hits("/check.php"));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The cloud's word shown over the bar, or null. */
    private static TextView shownCloudWord() {
        return StartIme.shownOver(R.id.candidate_correct);
    }

    @Test
    public void thePhraseTheCloudAnswersShowsOverTheBarAndATapCommitsIt() throws Exception {
        StartIme.bind();
        int before = NetworkHandler.hits("/check.php");
        StartIme.type("nihaoma");
        awaitAnswers(before + 1);
        TextView word = shownCloudWord();
        assertNotNull("the cloud's phrase over the bar", word);
        assertEquals("你好吗", word.getText().toString());
        StartIme.tapOver(word);
        assertEquals("你好吗", StartIme.editor.getText().toString());
        assertNull(shownCloudWord());
    }

    @Test
    public void lettersTheCloudHasNoPhraseForShowNothing() throws Exception {
        StartIme.bind();
        int before = NetworkHandler.hits("/check.php");
        StartIme.type("wohenhao");
        awaitAnswers(before + 1);
        assertNotNull(shownCloudWord());
        assertTrue(StartIme.tap("⌫"));
        awaitAnswers(before + 2);
        assertNull("nothing over the bar for wohenha", shownCloudWord());
        assertFalse(StartIme.editor.getText().toString().contains("我很好"));
    }
}

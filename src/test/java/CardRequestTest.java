import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sohu.inputmethod.internet.NetworkTestSupport;

import stubserver.StubServer;
import unnamed.CacheData;
import unnamed.CacheDataManager;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The tools grid's 灵犀 asks the card server about the text before the cursor: an answer with no cards, or no
 * answer at all, leaves the tools grid in the keyboard's place (no card panel, the bar's button not turned to 返回).
 */
@RunWith(RobolectricTestRunner.class)
public class CardRequestTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    /** 灵犀 for this text; the keyboard then runs until the card answer is kept (when one comes) or 3 s pass */
    private static void lingxi(String text) throws Exception {
        StartIme.editor.setText(text);
        StartIme.editor.setSelection(text.length());
        CacheDataManager cards = CacheDataManager.getInstance(RuntimeEnvironment.getApplication());
        CacheData before = cards.getCacheData();
        StartIme.tapTool("openplatform_lingxi");
        for (int i = 0; i < 30 && cards.getCacheData() == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        StartIme.layout(StartIme.inputView);
    }

    private static void noPanel(String why) throws Exception {
        assertNull(why, StartIme.inputView.findViewById(R.id.at_layout_keyboard_view));
        assertNull(why, StartIme.findWord(StartIme.inputView, "返回"));
    }

    @Test
    public void noCardsOrNoAnswerShowNoPanel() throws Exception {
        NetworkTestSupport.newProcess();
        StubServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_lingxi_available", true).commit();
        StartIme.bind();
        CacheData before = CacheDataManager.getInstance(RuntimeEnvironment.getApplication()).getCacheData();
        lingxi("abc");
        assertNotSame("the server answered", before, CacheDataManager.getInstance(RuntimeEnvironment.getApplication()).getCacheData());
        noPanel("an answer with no cards");

        StubServer.stop();
        assertTrue("the tools grid closes", StartIme.tapWord("多媒体"));
        lingxi("你好");
        noPanel("no answer");
    }
}

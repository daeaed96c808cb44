import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.sohu.inputmethod.sogou.xiaomi.R;

import stubserver.StubServer;
import unnamed.CacheData;
import unnamed.CacheDataManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The tools grid's 灵犀: the cards the server answers for the text before the cursor show in the keyboard's
 * place, and the bar's 返回 gives the keyboard back; no cards or no answer show no panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LingxiCardTest {

    /**
     * The grid offers 灵犀 while this setting is on; nothing in the first commit turns it on, the server's config would.
     * A new process, so that the settings are read afresh.
     */
    @Before
    public void start() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
        StubServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_lingxi_available", true).commit();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** Whether the input view shows this text within 5 s. */
    static boolean shows(String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            StartIme.layout(StartIme.inputView);
            if (Start.texts(StartIme.inputView).contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void lingxiShowsTheCardsForTheTextBeforeTheCursorAndReturnGivesTheKeyboardBack() throws Exception {
        StartIme.bind();
        StartIme.type("nihao");
        assertTrue(StartIme.tapWord("你好"));
        StartIme.tapTool("openplatform_lingxi");
        assertTrue(shows("你好：hello"));
        assertFalse(StartIme.tap("q"));

        assertTrue(StartIme.tapWord("返回"));
        assertFalse(Start.texts(StartIme.inputView).contains("你好：hello"));
        assertNotNull(StartIme.findWord(StartIme.inputView, "收起"));
        assertTrue(StartIme.tap("q"));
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

    /** An answer with no cards, or no answer at all, leaves the tools grid in the keyboard's place: no panel, no 返回. */
    @Test
    public void noCardsOrNoAnswerShowNoPanel() throws Exception {
        StartIme.bind();
        CacheData before = CacheDataManager.getInstance(RuntimeEnvironment.getApplication()).getCacheData();
        lingxi("abc");
        assertNotSame("the server answered", before, CacheDataManager.getInstance(RuntimeEnvironment.getApplication()).getCacheData());
        assertNull(StartIme.inputView.findViewById(R.id.at_layout_keyboard_view));
        assertNull(StartIme.findWord(StartIme.inputView, "返回"));

        StubServer.stop();
        assertTrue("the tools grid closes", StartIme.tapWord("多媒体"));
        lingxi("你好");
        assertNull(StartIme.inputView.findViewById(R.id.at_layout_keyboard_view));
        assertNull(StartIme.findWord(StartIme.inputView, "返回"));
    }
}

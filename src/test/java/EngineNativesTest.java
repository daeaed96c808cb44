import android.widget.EditText;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The engine's own state as typing reads it back: user words it learns, options the app sets.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineNativesTest {
    private SogouIME ime;
    private EditText editor;

    @Before
    public void bind() throws Exception {
        // an engine from an earlier test keeps that test's (deleted) dictionary folder
        IMEInterface.releaseInstance();
        ime = (SogouIME) StartIme.bind();
        editor = StartIme.editor;
    }

    @After
    public void forget() {
        IMEInterface engine = SogouIME.engine(ime);
        engine.deleteWord(IMEInterface.IME_CAND_DICT_TYPE_USER);
        engine.setParameter(IMEInterface.IME_PARAM_ENABLE_CHT, 0);
        engine.setParameter(IMEInterface.IME_PARAM_SHUT_DOWN_USER_DATA, 0);
    }


    private String first() {
        return ime.getShownCandidates().get(0).toString();
    }

    /** Chooses 我们 for "women", then 好 with space. */
    private void typeWomenhao() throws Exception {
        StartIme.type("womenhao");
        assertEquals("我们", first());
        assertTrue(StartIme.tapWord(first()));   // where the bar draws it
        StartIme.type(" ");
    }

    @Test
    public void aPhraseBuiltFromSeveralChoicesIsLearnedSavedAndOfferedAgain() throws Exception {
        IMEInterface engine = SogouIME.engine(ime);
        int learned = (int) engine.getTotalWordLearnNum();
        typeWomenhao();
        assertEquals("我们好", editor.getText().toString());
        assertEquals(learned + 1, (int) engine.getTotalWordLearnNum());
        assertEquals(learned + 1, engine.getCoreInfo(IMEInterface.IME_CORE_INFO_WORDCOUNTOFUSRDICT));
        StartIme.type("womenhao");
        assertEquals("我们好", first());

        // a new engine opens the user dictionary folder the saved words went to
        engine.SaveUserDict("test", false);
        IMEInterface.releaseInstance();
        IMEInterface reopened = IMEInterface.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(learned + 1, (int) reopened.getTotalWordLearnNum());
        reopened.deleteWord(IMEInterface.IME_CAND_DICT_TYPE_USER);
        reopened.SaveUserDict("test", false);
    }

    @Test
    public void optionsTheAppSetsChangeTheTyping() throws Exception {
        IMEInterface engine = SogouIME.engine(ime);
        // traditional characters
        engine.setParameter(IMEInterface.IME_PARAM_ENABLE_CHT, 1);
        StartIme.type("women");
        assertEquals("我們", first());
        StartIme.type(" ");
        assertEquals("我們", editor.getText().toString());
        engine.setParameter(IMEInterface.IME_PARAM_ENABLE_CHT, 0);

        // the composing cursor: a letter typed goes in where it stands
        StartIme.type("nhao");
        engine.mSogouIMEComposingSource.setCursor(1);
        assertEquals(1, engine.mSogouIMEComposingSource.getCursorStart());
        StartIme.type("i");
        assertEquals("你好", first());
        StartIme.type(" ");

        // with the user data shut down the engine learns nothing
        engine.setParameter(IMEInterface.IME_PARAM_SHUT_DOWN_USER_DATA, 1);
        assertTrue(engine.getShutDownUsrData());
        int learned = (int) engine.getTotalWordLearnNum();
        typeWomenhao();
        assertEquals(learned, (int) engine.getTotalWordLearnNum());
    }
}

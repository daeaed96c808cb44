import android.content.Intent;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** System broadcasts reaching the receivers the running keyboard registers. */
@RunWith(RobolectricTestRunner.class)
public class SystemReceiversTest {
    @Test
    public void shutdownSavesTheWordsLearnedBeforeTheEngineIsReleased() throws Exception {
        IMEInterface.releaseInstance();
        SogouIME ime = (SogouIME) StartIme.bind();
        IMEInterface engine = SogouIME.engine(ime);
        int learned = (int) engine.getTotalWordLearnNum();
        StartIme.type("womenhao");
        assertTrue(StartIme.tapWord(ime.getShownCandidates().get(0).toString()));   // 我们, where the bar draws it
        assertTrue(StartIme.tap(" "));
        assertEquals(learned + 1, (int) engine.getTotalWordLearnNum());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        ShadowLooper.idleMainLooper();
        IMEInterface reopened = IMEInterface.getInstance(RuntimeEnvironment.getApplication());
        assertNotEquals(engine, reopened);
        assertEquals(learned + 1, (int) reopened.getTotalWordLearnNum());
        reopened.deleteWord(IMEInterface.IME_CAND_DICT_TYPE_USER);
        reopened.SaveUserDict("test", false);
    }
}

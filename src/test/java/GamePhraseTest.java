import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** In a game's editor the game toolbar's 短语 item lists the game's phrase group, downloaded from the server; a tap commits a phrase. */
@RunWith(RobolectricTestRunner.class)
public class GamePhraseTest {
    /** The settings are process-wide: the next test starts as a new process, with no game keyboard. */
    @After
    public void noGameLeft() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
    }

    @Test
    public void thePhraseItemListsTheGamesPhrasesAndATapCommitsOne() throws Exception {
        SogouIME ime = GameMenuTest.showInAGame();
        View keyboard = ime.getKeyboardView();
        ViewGroup slots = (ViewGroup) keyboard.getParent();

        // the toolbar's 短语 item (its fifth) puts the list in the keyboard's place; the group comes from the server
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.backkeyboardbtn);
        ListView list = (ListView) slots.getChildAt(1);
        assertFalse(keyboard.isShown());
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, list.getCount());
        assertEquals("撤退", list.getItemAtPosition(2));

        GameMenuTest.tapText(list, "撤退");
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);   // the row's click follows its pressed look
        EditText editor = StartIme.editor;
        assertEquals("撤退", editor.getText().toString());
    }
}

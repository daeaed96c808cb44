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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * In a game's editor the game toolbar's 短语 item lists the game's phrase group, downloaded from the server; a tap commits a phrase.
 * Another game's field shown after back gets the keyboard again, and 短语 lists that game's group.
 */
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
        ListView list = phrases(ime, slots);
        assertFalse(keyboard.isShown());
        assertEquals(3, list.getCount());
        assertEquals("撤退", list.getItemAtPosition(2));

        GameMenuTest.tapText(list, "撤退");
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);   // the row's click follows its pressed look
        EditText editor = StartIme.editor;
        assertEquals("撤退", editor.getText().toString());

        // back, then a field of the other game (group 8): the keyboard is back in the list's place, 短语 lists its phrases
        StartIme.fieldOf("com.example.tanks");
        assertSame(keyboard, slots.getChildAt(1));
        assertTrue(keyboard.isShown());
        list = phrases(ime, slots);
        assertEquals(2, list.getCount());
        assertEquals("进攻", list.getItemAtPosition(1));
    }

    /** Taps the toolbar's 短语 and waits for the list it shows to fill. */
    private static ListView phrases(SogouIME ime, ViewGroup slots) throws Exception {
        StartIme.tapPicture(ime.getCandidateContainer(), R.drawable.backkeyboardbtn);
        ListView list = (ListView) slots.getChildAt(1);
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }
}

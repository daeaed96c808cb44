import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** In a game's editor the game toolbar's 短语 item lists the game's saved phrase group; a tap commits a phrase. */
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
        // the game's phrase group as an earlier download saved it
        new File(Environment.GAMEKEYBOARD_GAME_PHRASES_PATH).mkdirs();
        try (FileOutputStream out = new FileOutputStream(Environment.GAMEKEYBOARD_GAME_PHRASES_PATH + "7.xml")) {
            out.write("<group id=\"7\" name=\"开黑\" date=\"3\"><phrase>集合</phrase><phrase>撤退</phrase></group>"
                    .getBytes("UTF-8"));
        }
        View keyboard = ime.getKeyboardView();
        ViewGroup slots = (ViewGroup) keyboard.getParent();

        // the toolbar's 短语 item (its fifth) puts the phrases in the keyboard's place
        GameMenuTest.tapPicture(ime.getCandidateContainer(), R.drawable.backkeyboardbtn);
        ListView list = (ListView) slots.getChildAt(1);
        assertFalse(keyboard.isShown());
        assertEquals(2, list.getCount());
        assertEquals("撤退", list.getItemAtPosition(1));

        list.performItemClick(null, 1, 1);
        EditText editor = StartIme.editor;
        assertEquals("撤退", editor.getText().toString());
    }
}

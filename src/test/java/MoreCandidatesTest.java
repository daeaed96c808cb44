import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The more-candidates panel: the bar's 更多 button while composing puts every candidate of the
 * engine in a grid in the keyboard's place, reading the engine's later pages; a tapped one is
 * committed; 返回 brings the keyboard back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // the grid and the bar size their text by measuring it
public class MoreCandidatesTest {

    @Before
    public void bind() throws Exception {
        StartIme.bind();
        assertTrue(StartIme.tap("s"));
        assertTrue(StartIme.tap("h"));
    }

    private void tap(String word) throws Exception {
        assertTrue("no '" + word + "' drawn", StartIme.tapWord(word));
    }

    private static boolean drawn(String word) {
        return StartIme.findWord(StartIme.inputView, word) != null;
    }

    @Test
    public void theGridShowsTheEnginesLaterPagesAndATappedCandidateIsCommitted() throws Exception {
        assertFalse("the bar shows only the first page", drawn("手机"));
        tap("更多");
        assertFalse("the panel is in the keyboard's place", StartIme.tap("q"));
        for (String word : new String[] {"是", "时间", "输入法", "手机", "上", "水", "sh"}) {
            assertTrue(word, drawn(word));
        }
        tap("手机");
        assertEquals("手机", StartIme.editor.getText().toString());
        assertTrue("the keyboard is back once nothing is composed", StartIme.tap("w"));
    }

    @Test
    public void returnBringsTheKeyboardBackWithTheLettersStillComposed() throws Exception {
        tap("更多");
        tap("返回");
        assertFalse(drawn("手机"));
        assertTrue(StartIme.tap("u"));
        assertEquals("shu", StartIme.editor.getText().toString());
    }
}

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Typing on the soft keyboard: the service bound to an editor and shown as the system does
 * (StartIme.bind); keys tapped on its keyboard view, candidates and the bar's controls tapped where
 * their words are drawn (StartIme.tapWord).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // the bar and the switch panel size their text by measuring it
public class TypingTest {
    private SogouIME ime;

    @Before
    public void bind() throws Exception {
        ime = (SogouIME) StartIme.bind();
    }

    private void type(String... keys) throws Exception {
        for (String key : keys) {
            assertTrue("key " + key, StartIme.tap(key));
        }
    }

    private void tap(String word) throws Exception {
        assertTrue("no '" + word + "' drawn", StartIme.tapWord(word));
    }

    private List<String> shown() {
        List<String> words = new ArrayList<>();
        for (CharSequence word : ime.getShownCandidates()) {
            words.add(word.toString());
        }
        return words;
    }

    private String editor() {
        return StartIme.editor.getText().toString();
    }

    @Test
    public void pinyinLettersComposeAndATappedCandidateIsCommitted() throws Exception {
        type("n", "i", "h", "a", "o");
        assertEquals("nihao", editor());
        assertEquals(Arrays.asList("你好", "你", "呢", "泥", "尼"), shown());
        tap("你");
        assertEquals("你hao", editor());
        assertEquals("好", shown().get(0));
        type(" ");
        assertEquals("你好", editor());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void backWhileComposingLeavesTheLettersAndTheNextLettersStartAfresh() throws Exception {
        type("n", "i");
        StartIme.back();
        StartIme.fieldAgain();
        assertEquals("ni", editor());
        assertTrue(shown().isEmpty());
        type("h", "a", "o");
        assertEquals("nihao", editor());
        assertEquals("好", shown().get(0));
        tap("好");
        assertEquals("ni好", editor());
    }

    @Test
    public void spaceCommitsTheFirstCandidateThenTypesASpace() throws Exception {
        type("w", "o", " ");
        assertEquals("我", editor());
        type(" ");
        assertEquals("我 ", editor());
    }

    @Test
    public void punctuationEndsTheInputWithTheFirstCandidate() throws Exception {
        type("w", "o", "，");
        assertEquals("我，", editor());
        type("n", "i", "。");
        assertEquals("我，你。", editor());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void backspaceDeletesComposingLettersThenEditorText() throws Exception {
        type("w", "o", " ", "t", "a", "⌫");
        assertEquals("我t", editor());
        type("⌫");
        assertEquals("我", editor());
        assertTrue(shown().isEmpty());
        type("⌫", "⌫");
        assertEquals("", editor());
    }

    @Test
    public void candidatesPage() throws Exception {
        type("n", "i");
        assertEquals(Arrays.asList("你", "呢", "泥", "尼", "你好"), shown());
        tap("‹");      // no page before the first: nothing changes
        assertEquals("你", shown().get(0));
        tap("›");
        assertEquals(Arrays.asList("你们", "ni"), shown());
        tap("‹");
        assertEquals("你", shown().get(0));
        tap("›");
        tap("你们");
        assertEquals("你们", editor());
    }

    /** A page wider than the bar is narrowed: each candidate is drawn apart, left of the arrows, and can be tapped. */
    @Test
    public void aLongPageShowsEveryCandidateApart() throws Exception {
        type("z", "h", "o", "n", "g", "g", "u", "o");
        assertEquals(Arrays.asList("中国", "中", "种", "重", "zhongguo"), shown());
        float last = -1;
        for (String word : shown()) {
            float[] at = StartIme.findWord(StartIme.inputView, word);
            assertNotNull(word, at);
            assertTrue(word + " drawn over the one before", at[0] > last);
            last = at[0];
        }
        assertTrue(last < StartIme.findWord(StartIme.inputView, "‹")[0]);
        tap("重");
        assertEquals("重guo", editor());
    }

    @Test
    public void englishKeyboardTypesLettersAndShift() throws Exception {
        type("英");
        assertEquals(R.xml.keyboard_english_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
        type("⇧", "h", "i", "⇧", "⇧", "o", "k", "⇧", " ");
        assertEquals("HiOK ", editor());
    }

    /** The function row's 键盘 key opens the switch panel; a cell tapped there switches the keyboard. */
    @Test
    public void theKeyboardSwitchPanelSwitchesKeyboards() throws Exception {
        tap("键盘");
        View panel = ((NormalIMERootContainer) StartIme.inputView).getKeyboardView();
        tap("拼音九键");
        assertEquals(R.xml.keyboard_pinyin_phone, ime.getKeyboardView().getKeyboardLayoutId());
        type("wxyz", "mno");
        assertEquals("wo", editor());
        assertEquals("我", shown().get(0));
        tap("›");
        assertTrue(shown().toString(), shown().contains("wo"));      // the letters the digits spell
        assertFalse(shown().contains("96"));
        type("⌫", "⌫");
        tap("键盘");
        tap("英文");
        assertEquals(R.xml.keyboard_english_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
        tap("键盘");
        tap("拼音全键");
        assertEquals(R.xml.keyboard_pinyin_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
        unnamed.SkinManager.getInstance(ime).deleteObserver((java.util.Observer) panel);  // the theme manager outlives this IME
    }

    /** The bar's right-end button shows its word and takes a tap. */
    @Test
    public void theBarsRightEndButtonTakesATap() throws Exception {
        type("n", "i");
        tap("更多");      // while composing: more candidates
        assertEquals("ni", editor());
    }
}

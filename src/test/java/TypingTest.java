import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.KeyboardSwitchView;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CandidateCursor;
import unnamed.CandidateView;
import unnamed.ExpressionCandidateView;
import unnamed.PinyinCandidateHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Typing on the soft keyboard: the service bound to an editor's input connection as the system binds
 * it, keys tapped on its keyboard view (StartIme.tap).
 */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    private SogouIME ime;
    private EditText editor;

    @Before
    public void bind() {
        // the display StartIme.bind gives (the skin entries cached across tests are sized for it)
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        ime = Robolectric.buildService(SogouIME.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        StartIme.inputView = input;
        ShadowLooper.idleMainLooper();
    }

    private void type(String... keys) throws Exception {
        for (String key : keys) {
            assertTrue("key " + key, StartIme.tap(key));
        }
    }

    private List<String> shown() {
        List<String> words = new ArrayList<>();
        for (CharSequence word : ime.getShownCandidates()) {
            words.add(word.toString());
        }
        return words;
    }

    private String editor() {
        return editor.getText().toString();
    }

    @Test
    public void pinyinLettersComposeAndAChosenCandidateIsCommitted() throws Exception {
        type("n", "i", "h", "a", "o");
        assertEquals("nihao", editor());
        assertEquals(Arrays.asList("你好", "你", "呢", "泥", "尼"), shown());
        new PinyinCandidateHandler(ime).onCandidateSelected(1, "你", 0, 0, null);
        assertEquals("你hao", editor());
        assertEquals("好", shown().get(0));
        type(" ");
        assertEquals("你好", editor());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void tappingACandidateOnTheBarCommitsIt() throws Exception {
        type("n", "i", "h", "a", "o");
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        CandidateCursor row = bar.getCandidateList();
        assertEquals("你", row.getCandidate(1).toString());
        tapBar(row.getCandidateBounds(1));
        assertEquals("你hao", editor());
        assertEquals("好", row.getCandidate(0).toString());
    }

    /** A tap on the candidate bar, through its own touch dispatch. */
    private void tapBar(Rect area) {
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
    }

    @Test
    public void spaceCommitsTheFirstCandidateThenTypesASpace() throws Exception {
        type("w", "o", " ");
        assertEquals("我", editor());
        type(" ");
        assertEquals("我 ", editor());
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
        CandidateCursor row = ime.getCandidateContainer().getCandidateList();
        assertTrue(row.getArrowBounds(false).isEmpty());
        tapBar(row.getArrowBounds(true));
        assertEquals(Arrays.asList("你们", "ni"), shown());
        assertTrue(row.getArrowBounds(true).isEmpty());
        tapBar(row.getArrowBounds(false));
        assertEquals("你", shown().get(0));
        tapBar(row.getArrowBounds(true));
        new PinyinCandidateHandler(ime).onCandidateSelected(5, "你们", 0, 0, null);
        assertEquals("你们", editor());
    }

    @Test
    public void englishKeyboardTypesLettersAndShift() throws Exception {
        type("英");
        assertEquals(R.xml.keyboard_english_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
        type("⇧", "h", "i", "⇧", "⇧", "o", "k", "⇧", " ");
        assertEquals("HiOK ", editor());
    }

    @Test
    public void keyboardSwitchChangesTheLayout() throws Exception {
        ime.onKeyPosted(2, 1);
        assertEquals(R.xml.keyboard_pinyin_phone, ime.getKeyboardView().getKeyboardLayoutId());
        type("wxyz", "mno");
        assertEquals("wo", editor());
        assertEquals("我", shown().get(0));
        ime.onKeyPosted(0, 2);
        assertEquals(R.xml.keyboard_english_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
        assertEquals("wo", editor());
        ime.onKeyPosted(2, 2);
        assertEquals(R.xml.keyboard_pinyin_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
    }

    /** Lays the input view out at the display's width (the IME window itself isn't shown here). */
    private void layoutInputView() {
        View view = SogouIME.candidateTouchListener(ime);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /** A tap on the bar's function row, at the centre of the key with this index. */
    private void tapFunctionKey(int index) {
        CandidateView keys = ime.getCandidateContainer().getPredictionView();
        int[] at = new int[2];
        keys.getLocation(at);
        int x = at[0] + keys.getKeyCenterX(index);
        int y = at[1] + keys.getHeight() / 2;
        tapBar(new Rect(x, y, x, y));
    }

    /** A tap on the expression panel's tab with this label on the bar. */
    @SuppressWarnings("unchecked")
    private void tapTab(String label) throws Exception {
        ExpressionCandidateView tabs = ime.getCandidateContainer().getNumberView();
        java.lang.reflect.Field texts = ExpressionCandidateView.class.getDeclaredField("candTexts");
        java.lang.reflect.Field rects = ExpressionCandidateView.class.getDeclaredField("candRects");
        texts.setAccessible(true);
        rects.setAccessible(true);
        int index = Arrays.asList((String[]) texts.get(tabs)).indexOf(label);
        android.graphics.RectF cell = ((List<android.graphics.RectF>) rects.get(tabs)).get(index);
        int[] at = new int[2];
        tabs.getLocation(at);
        int x = at[0] + (int) cell.centerX();
        int y = at[1] + (int) cell.centerY();
        tapBar(new Rect(x, y, x, y));
    }

    @Test
    public void theBarsExpressionKeyOpensThePanelAndItsTabsSwitchIt() throws Exception {
        layoutInputView();
        NormalIMERootContainer root = SogouIME.candidateTouchListener(ime);
        View keyboard = root.getKeyboardView();
        ime.mAdaptiveMode = 1;      // the emoji tab was the last one shown
        tapFunctionKey(2);
        assertNotNull(EmojiPanelTest.find(root.getKeyboardView()));
        layoutInputView();
        tapTab("符号");
        assertNotNull(SymbolPanelTest.find(root.getKeyboardView()));
        assertEquals(2, ime.mAdaptiveMode);
        assertTrue(ime.hideExpressionPanel());
        assertSame(keyboard, root.getKeyboardView());
    }

    /** The bar's 图片 tab shows the downloaded expression packages; a tap on one of a package's expressions puts its picture into the field. */
    @Test
    public void thePictureTabListsDownloadedPackagesAndCommitsOne() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);   // FileProvider keeps an earlier test's folders in a static map
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        com.sohu.inputmethod.sogou.xiaomi.Environment.getInstance(ime.getApplicationContext());
        java.io.File pkg = new java.io.File(com.sohu.inputmethod.sogou.xiaomi.Environment.EXPRESSION_CACHED_PATH, "cats");
        pkg.mkdirs();
        java.nio.file.Files.write(new java.io.File(pkg, "info").toPath(), "id=7\nname=Cats\n".getBytes());
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(pkg, "smile.png"))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<android.view.ContentInfo> received = new ArrayList<>();
        editor.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        layoutInputView();
        NormalIMERootContainer root = SogouIME.candidateTouchListener(ime);
        ime.mAdaptiveMode = 1;
        tapFunctionKey(2);
        layoutInputView();
        tapTab("图片");
        assertEquals(3, ime.mAdaptiveMode);
        layoutInputView();
        android.view.ViewGroup tabs = (android.view.ViewGroup) root.getKeyboardView().findViewWithTag("cats").getParent();
        assertEquals(3, tabs.getChildCount());          // recent, the package, QQ expressions
        assertTrue(tabs.getChildAt(1).performClick());
        ShadowLooper.idleMainLooper();
        layoutInputView();
        android.widget.GridView grid = EmojiPanelTest.find(root.getKeyboardView());
        assertEquals(1, grid.getAdapter().getCount());
        android.view.ViewGroup cell = (android.view.ViewGroup) grid.getAdapter().getView(0, null, grid);
        assertEquals("smile", ((android.widget.TextView) cell.getChildAt(1)).getText().toString());
        assertTrue(cell.getChildAt(0).performClick());
        assertEquals(1, received.size());
        assertTrue(received.get(0).getClip().getItemAt(0).getUri().toString().endsWith("smile.png"));
    }

    /** The bar's mode key shows the switch panel; a tap on its 9-key or English cell switches and closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the panel fits its labels by measuring real text
    public void theKeyboardSwitchPanelSwitchesKeyboards() throws Exception {
        NormalIMERootContainer root = SogouIME.candidateTouchListener(ime);
        // the panel is a 3 x 2 grid: pinyin 9 keys, pinyin QWERTY, English, then strokes, handwriting, wubi
        int[][] cells = {{0, R.xml.keyboard_pinyin_phone}, {2, R.xml.keyboard_english_qwerty}};
        KeyboardSwitchView panel = null;
        for (int[] cell : cells) {
            layoutInputView();
            tapFunctionKey(1);
            panel = (KeyboardSwitchView) root.getKeyboardView();      // the panel in the keyboard's place
            layoutInputView();
            // drawn as the window would draw it: the panel hit-tests the cells it drew last
            panel.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    panel.getWidth(), panel.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            int x = panel.getWidth() * (2 * cell[0] + 1) / 6;
            int y = panel.getHeight() / 4;
            long now = SystemClock.uptimeMillis();
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper();
            assertSame(ime.getKeyboardView(), root.getKeyboardView());
            assertEquals(cell[1], ime.getKeyboardView().getKeyboardLayoutId());
        }
        // the theme manager outlives this IME: leave it no view of ours
        unnamed.ThemeManager2.getInstance(ime).deleteObserver(panel);
    }
}

import android.view.View;
import android.widget.GridView;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.internet.NetworkTestSupport;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.NetworkHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The function row's 表情 key opens the expression panel in the keyboard's place, as high as the keyboard. The keyboard's
 * start asks the server for the campaign running: while one runs the row has its 趣图 tab and a fresh keyboard opens the
 * pictures; the tabs drawn on the bar switch the panel; the tab shown, tapped again, hides it, and 美搜 opens the maker
 * each time; the panels' back button brings the keyboard back; the picture panel's empty recent grid says so once its
 * tab, tapped there, switches the grid's mode. Started again, the keyboard keeps the campaign and asks
 * no more before its period is over. With 节日提醒 unticked the row is Emoji 符号 图片 美搜 and the key opens Emoji.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressionPanelSwitchTest {

    /** The campaign the app keeps stays with its test: the next one starts as a new process would. */
    @After
    public void newProcess() throws Exception {
        NetworkTestSupport.newProcess();
    }

    @Test
    public void theExpressionKeyOpensThePanelAndItsTabsSwitchIt() throws Exception {
        NetworkTestSupport.startServer();
        SogouIME ime = (SogouIME) StartIme.bind();
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        campaign(ime);
        View keyboard = root.getKeyboardView();
        int height = keyboard.getHeight();

        assertTrue(StartIme.tapWord("表情"));
        GridView pictures = (GridView) root.getKeyboardView().findViewById(R.id.expression_kbd_gridview);
        StartIme.layout(root);
        assertEquals(height, root.getKeyboardView().getHeight());
        assertEquals(pictures.getWidth(), pictures.getChildAt(0).getWidth());   // no list yet: its error text across the grid
        assertTrue(StartIme.tapWord("Emoji"));
        assertNotNull(EmojiPanelTest.find(root.getKeyboardView()));
        assertTrue(StartIme.tapWord("趣图"));
        assertNotNull(root.getKeyboardView().findViewById(R.id.expression_kbd_gridview));
        assertTrue(StartIme.tapWord("符号"));
        assertNotNull(SymbolPanelTest.find(root.getKeyboardView()));
        assertEquals(2, ime.mAdaptiveMode);
        StartIme.layout(root);
        assertEquals(height, root.getKeyboardView().getHeight());
        StartIme.tapView(StartIme.findText(root.getKeyboardView(), ime.getString(2131230789)));   // the panel's back button
        assertSame(keyboard, root.getKeyboardView());

        // the picture panel with no package: its recent grid shows nothing until its tab, tapped there, switches the
        // grid's mode, which says it is empty; it has its back button
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("图片"));
        StartIme.layout(root);
        assertEquals(height, root.getKeyboardView().getHeight());
        assertNull(StartIme.findText(root.getKeyboardView(), ime.getString(2131230899)));
        StartIme.tapView(root.getKeyboardView().findViewWithTag("recent"));
        assertNotNull(StartIme.findText(root.getKeyboardView(), ime.getString(2131230899)));
        StartIme.tapView(StartIme.findText(root.getKeyboardView(), ime.getString(2131230789)));
        assertSame(keyboard, root.getKeyboardView());
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("图片"));   // the tab shown, tapped again
        assertSame(keyboard, root.getKeyboardView());

        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("美搜"));
        assertEquals("com.lormetec.expression.LormetecIndexActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StartIme.tapWord("美搜"));   // back from the maker, 美搜 opens it again
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startedAgainTheKeyboardKeepsTheCampaignAndAsksNoMore() throws Exception {
        NetworkTestSupport.startServer();
        campaign((SogouIME) StartIme.bind());
        int asked = NetworkHandler.hits("/predict");
        NetworkTestSupport.newProcess();
        SogouIME ime = (SogouIME) StartIme.bind();
        campaign(ime);
        assertEquals(asked, NetworkHandler.hits("/predict"));
        assertTrue(StartIme.tapWord("表情"));
        assertNotNull(StartIme.inputView.findViewById(R.id.expression_kbd_gridview));
        assertNotNull(StartIme.findWord(StartIme.inputView, "趣图"));
    }

    @Test
    public void untickingTheFestivalBoxTakesThePicturesOutOfTheRow() throws Exception {
        NetworkTestSupport.startServer();
        SogouIME ime = (SogouIME) StartIme.bind();
        campaign(ime);
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.pref_festivity_allow)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();

        assertTrue(StartIme.tapWord("表情"));
        assertNotNull(EmojiPanelTest.find(((NormalIMERootContainer) StartIme.inputView).getKeyboardView()));
        assertNull(StartIme.inputView.findViewById(R.id.expression_kbd_gridview));   // not the pictures
        assertNull(StartIme.findWord(StartIme.inputView, "趣图"));
        assertTrue(StartIme.tapWord("图片"));
    }

    /**
     * What the keyboard's start sent goes out as the system hands it on, and the app's requests are answered: the
     * campaign's update (request 279) asks the server, and the requests run before it or after it are done.
     */
    static void campaign(SogouIME ime) throws Exception {
        BackgroundService service = BackgroundService.getInstance(ime);
        long end = System.currentTimeMillis() + 20000;
        do {
            NetworkTestSupport.deliverBroadcasts(ime);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        } while ((service.findRequest(279) != -1 || service.getCurrentRequestType() != -1) && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }
}

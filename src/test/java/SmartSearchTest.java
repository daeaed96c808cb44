import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Smart search: pinyin typed on the keyboard is sent to the stub server, whose suggestions show in a
 * popup over the candidate bar; a tapped suggestion takes the letters' place in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartSearchTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StartIme.bind();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** The suggestions the keyboard shows once the server's answer arrives, null when none show within 5 s. */
    private View suggestions(String word) throws Exception {
        return shown("SmartSearchCandidateContainer", word);
    }

    /** The popup of this kind showing this word, waited for up to 5 s; null when none shows. */
    private View shown(String kind, String word) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            // the app row shows after (over) the word row
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && popup.getContentView().getClass().getSimpleName().equals(kind)) {
                View content = popup.getContentView();
                content.measure(View.MeasureSpec.makeMeasureSpec(popup.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(popup.getHeight(), View.MeasureSpec.EXACTLY));
                content.layout(0, 0, popup.getWidth(), popup.getHeight());
                if (StartIme.findWord(content, word) != null) {
                    return content;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void typedPinyinShowsTheServersSuggestionsAndATapCommitsOne() throws Exception {
        StartIme.type("nihao");
        View popup = suggestions("你好世界");
        assertNotNull("no suggestions shown", popup);
        float[] at = StartIme.findWord(popup, "你好世界");
        StartIme.tapAt(popup, at[0], at[1]);
        assertEquals("你好世界", StartIme.editor.getText().toString());
    }

    @Test
    public void anAppTheServerSuggestsShowsInItsRowAndItsInstallButtonOpensItsDownload() throws Exception {
        StartIme.type("weixin");
        View apps = shown("SmartSearchMiAppContainer", "安装");
        assertNotNull("no app row shown", apps);
        float[] at = StartIme.findWord(apps, "安装");
        StartIme.tapAt(apps, at[0], at[1]);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals("http://127.0.0.1:18080/netfiles/com.tencent.mm.apk", opened.getDataString());
    }

    @Test
    public void lettersTheServerHasNoSuggestionForShowNothing() throws Exception {
        assertTrue(StartIme.tap("q"));
        assertNull(suggestions("你好世界"));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing()
                || !popup.getContentView().getClass().getSimpleName().equals("SmartSearchCandidateContainer"));
    }
}

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import unnamed.CacheData;
import unnamed.CacheDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The card panel's cards, drawn from the templates and pictures the stub server serves for the cards it
 * answers to the tools grid's 灵犀, and what their buttons do: 上屏 puts the answer in the editor, 分享 opens the
 * share popup (each of whose entries says WeChat or QQ isn't installed), 搜索 shows the cards of the answer, 拨号 hands
 * the number to the dialer, 打开 opens an app that isn't installed as its page; the bar's 返回 gives the keyboard
 * back. No cards, or no answer, show no panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardActionsTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StartIme.bind();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /** 灵犀 (the tools grid's) for this text before the cursor */
    private static void lingxi(String text) throws Exception {
        StartIme.editor.setText(text);
        StartIme.editor.setSelection(text.length());
        StartIme.tapTool("openplatform_lingxi");
    }

    /** 灵犀 for this text, then the button of the card drawn with this title, waited for up to 5 s */
    private TextView card(String text, String title, String button) throws Exception {
        lingxi(text);
        return shown(title, button);
    }

    private TextView shown(String title, String button) throws Exception {
        for (int i = 0; i < 50 && StartIme.findText(StartIme.inputView, title) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            StartIme.layout(StartIme.inputView);
        }
        assertNotNull("no card " + title, StartIme.findText(StartIme.inputView, title));
        return StartIme.findText(StartIme.inputView, button);
    }

    private static ImageView picture(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = picture(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aCardShowsItsTextsAndPictureAndItsButtonsAct() throws Exception {
        TextView commit = card("你好", "你好", "上屏");
        assertNotNull(StartIme.findText(StartIme.inputView, "你好：hello"));
        ImageView picture = picture(commit.getRootView());
        assertNotNull("the card's picture", picture);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        StartIme.tapView(commit);
        assertEquals("你好hello", StartIme.editor.getText().toString());

        StartIme.tapView(StartIme.findText(StartIme.inputView, "分享"));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        int[][] targets = {{R.id.share_to_friend, R.string.wechat_not_install_warning},
                {R.id.share_to_friend_session, R.string.wechat_not_install_warning},
                {R.id.share_to_qq, R.string.tencent_qq_not_install_warning}};
        for (int[] target : targets) {
            ShadowToast.reset();
            StartIme.tapOver(popup.getContentView().findViewById(target[0]));
            assertEquals(RuntimeEnvironment.getApplication().getString(target[1]), ShadowToast.getTextOfLatestToast());
        }
        assertNull(started());
        StartIme.tapOver(popup.getContentView().findViewById(R.id.share_cancel));
        assertFalse(popup.isShowing());

        StartIme.tapView(StartIme.findText(StartIme.inputView, "搜索"));
        assertNotNull(shown("hello：你好", "上屏"));

        // 返回 gives the keyboard back, the bar's button is 收起 again
        assertTrue(StartIme.tapWord("返回"));
        assertNull(StartIme.findText(StartIme.inputView, "hello：你好"));
        assertNotNull(StartIme.find(StartIme.inputView));
        assertNotNull(StartIme.findWord(StartIme.inputView, "收起"));
        StartIme.tapView(card("13800138000", "拨打 13800138000", "拨号"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        assertTrue(StartIme.tapWord("返回"));
        StartIme.tapView(card("微信", "打开微信", "打开"));
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:18080/search?q=com.tencent.mm", open.getDataString());
    }

    /** 灵犀 for this text; the keyboard then runs until the card answer is kept (when one comes) or 3 s pass */
    private static void answer(String text) throws Exception {
        CacheDataManager cards = CacheDataManager.getInstance(RuntimeEnvironment.getApplication());
        CacheData before = cards.getCacheData();
        lingxi(text);
        for (int i = 0; i < 30 && cards.getCacheData() == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        StartIme.layout(StartIme.inputView);
    }

    /** An answer with no cards, or no answer at all, leaves the tools grid in the keyboard's place: no panel, no 返回. */
    @Test
    public void noCardsOrNoAnswerShowNoPanel() throws Exception {
        CacheData before = CacheDataManager.getInstance(RuntimeEnvironment.getApplication()).getCacheData();
        answer("abc");
        assertNotSame("the server answered", before, CacheDataManager.getInstance(RuntimeEnvironment.getApplication()).getCacheData());
        assertNull(StartIme.inputView.findViewById(R.id.at_layout_keyboard_view));
        assertNull(StartIme.findWord(StartIme.inputView, "返回"));

        StubServer.stop();
        assertTrue("the tools grid closes", StartIme.tapWord("多媒体"));
        answer("你好");
        assertNull(StartIme.inputView.findViewById(R.id.at_layout_keyboard_view));
        assertNull(StartIme.findWord(StartIme.inputView, "返回"));
    }
}

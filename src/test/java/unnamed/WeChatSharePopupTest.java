package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The card panel's share popup on the keyboard: with neither WeChat nor QQ installed each target says so. */
@RunWith(RobolectricTestRunner.class)
public class WeChatSharePopupTest {

    @Test
    public void eachShareTargetTellsThatItsAppIsNotInstalled() {
        // the display the keyboard's tests use (the skin entries cached across tests are sized for it)
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        EditorInfo info = new EditorInfo();
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();

        // as the card panel builds it and shows it over the keyboard
        WeChatSharePopup popup = new WeChatSharePopup(ime);
        popup.setTitle("t");
        popup.setUrl("http://127.0.0.1:18080/card");
        popup.setShareData(new RequestInfo());
        popup.getPopup().showAtLocation(input, Gravity.BOTTOM, 0, 0);
        View content = popup.getPopup().getContentView();

        int[][] targets = {{R.id.share_to_friend, R.string.wechat_not_install_warning},
                {R.id.share_to_friend_session, R.string.wechat_not_install_warning},
                {R.id.share_to_qq, R.string.tencent_qq_not_install_warning}};
        for (int[] target : targets) {
            ShadowToast.reset();
            content.findViewById(target[0]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(ime.getString(target[1]), ShadowToast.getTextOfLatestToast());
        }
        // nothing was handed to another screen
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        content.findViewById(R.id.share_cancel).performClick();
        assertFalse(popup.getPopup().isShowing());
    }
}

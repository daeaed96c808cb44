import android.app.Activity;
import android.content.Intent;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.GridView;

import com.lormetec.expression.LormetecIndexActivity;
import com.lormetec.expression.LormetecPicDetailsActivity;
import com.lormetec.expression.LormetecSendTest;
import com.lormetec.expression.LormetecTestSupport;
import com.lormetec.expression.R;
import com.lormetec.view.GridViewItemTouchView;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expression panel's 美搜 tab opens the expression maker over a field that takes pictures; the
 * picture sent from its details screen lands in that field.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardMakerEntryTest {

    @Test
    public void makerOpensFromTheKeyboardAndItsPictureReachesTheField() throws Exception {
        LormetecTestSupport.startServer();
        LormetecTestSupport.resetSingletons();
        SogouIME ime = (SogouIME) StartIme.bind();
        final List<ContentInfo> received = new ArrayList<ContentInfo>();
        StartIme.editor.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        EditorInfo info = new EditorInfo();   // the field now says it takes pictures: start input again
        ((InputMethod) ime.onCreateInputMethodInterface()).restartInput(StartIme.editor.onCreateInputConnection(info), info);

        assertTrue(StartIme.tapWord("表情"));
        assertTrue(StartIme.tapWord("美搜"));
        Intent opened = shadowOf(ime).getNextStartedActivity();
        assertEquals(LormetecIndexActivity.class.getName(), opened.getComponent().getClassName());

        LormetecIndexActivity index = LormetecTestSupport.showIndex(opened);
        GridView grid = LormetecSendTest.openGrid(index);
        LormetecSendTest.touch(LormetecTestSupport.find(grid.getChildAt(0), GridViewItemTouchView.class).get(0), 50);
        Intent detailsIntent = shadowOf(index).getNextStartedActivity();
        LormetecPicDetailsActivity details = Robolectric.buildActivity(LormetecPicDetailsActivity.class, detailsIntent).setup().get();
        details.findViewById(R.id.btn_send).performClick();
        shadowOf(index).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertTrue(received.get(0).getClip().getDescription().getMimeType(0).startsWith("image/"));
        assertTrue(received.get(0).getClip().getItemAt(0).getUri().getPath().contains("share_"));
    }
}

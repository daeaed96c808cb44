import android.content.Intent;
import android.view.ContentInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;

import com.lormetec.expression.LormetecIndexActivity;
import com.lormetec.util.TGLUtils;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyboard opens the expression maker over a field that takes pictures; a picture the maker sends lands in that field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardMakerEntryTest {

    @Test
    public void makerOpensFromTheKeyboardAndItsPictureReachesTheField() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);   // FileProvider keeps an earlier test's folders in a static map
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        final List<ContentInfo> received = new ArrayList<ContentInfo>();
        StartIme.editor.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        EditorInfo info = new EditorInfo();   // the field now says it takes pictures: start input again
        ((InputMethod) ime.onCreateInputMethodInterface()).restartInput(StartIme.editor.onCreateInputConnection(info), info);

        ime.updateLormeTecState(true);
        Intent opened = shadowOf(ime).getNextStartedActivity();
        assertEquals(LormetecIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(TGLUtils.isSupportExpression);

        File picture = new File(ime.getCacheDir(), "sent.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        TGLUtils.shareCallBack.doShare(picture.getPath(), "", 2, "");   // what the maker calls when a picture is sent
        assertEquals(1, received.size());
        assertTrue(received.get(0).getClip().getItemAt(0).getUri().getPath().endsWith("sent.png"));
    }
}

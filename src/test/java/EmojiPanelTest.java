import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sohu.inputmethod.expression.ExpressionKeyboardGridView;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.EmojiPanel;
import unnamed.ExpressionHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The emoji panel lists the bundled emojis of a tab; touching one commits it and puts it first in recent. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {

    @Test
    public void listsEmojisAndCommitsOne() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        Environment.getInstance(ime.getApplicationContext());
        EmojiPanel panel = new EmojiPanel(new ExpressionHost(ime, ime, 1080, 900));
        View view = panel.getKeyboardView(true);
        new FrameLayout(ime).addView(view);
        ExpressionKeyboardGridView grid = find(view);
        long end = System.currentTimeMillis() + 10000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // the packages load on a thread
        }
        assertEquals(8, grid.getAdapter().getCount());               // the first tab after "recent"

        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        assertTrue(cell.getChildAt(0).performClick());
        assertEquals("\ud83d\ude04", StartIme.editor.getText().toString());
        assertEquals("1f604", ime.mRecentEmojis.get(0).name);
    }

    static ExpressionKeyboardGridView find(View view) {
        if (view instanceof ExpressionKeyboardGridView) {
            return (ExpressionKeyboardGridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpressionKeyboardGridView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

import android.view.View;
import android.view.ViewGroup;

import com.sohu.inputmethod.expression.ExpressionKeyboardGridView;
import com.sohu.inputmethod.internet.NetworkTestSupport;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The emoji panel (表情, with no campaign fetched: a new process's keyboard) lists the bundled emojis of a tab; a tap on one commits it and puts it first in recent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiPanelTest {

    @Test
    public void listsEmojisAndCommitsOne() throws Exception {
        NetworkTestSupport.newProcess();
        SogouIME ime = (SogouIME) StartIme.bind();
        assertTrue(StartIme.tapWord("表情"));
        ExpressionKeyboardGridView grid = find(((NormalIMERootContainer) StartIme.inputView).getKeyboardView());
        long end = System.currentTimeMillis() + 10000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // the packages load on a thread
        }
        assertEquals(8, grid.getAdapter().getCount());               // the first tab after "recent"

        StartIme.layout(grid);
        StartIme.tapView(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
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

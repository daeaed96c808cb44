import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sohu.inputmethod.expression.SymbolExpressionView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ExpressionHost;
import unnamed.SymbolExpressionPanel;

import static org.junit.Assert.assertEquals;

/** The symbol panel shows a downloaded package's symbols; touching one commits it and makes it recent. */
@RunWith(RobolectricTestRunner.class)
public class SymbolPanelTest {

    @Test
    public void listsPackageSymbolsAndCommitsOne() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        Environment.getInstance(ime.getApplicationContext());
        FileOperator.writeText("<tab label=\"hearts\"><s>\u2665</s><s>\u2661</s><s>\u2764</s></tab>",
                Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH + "hearts_101");
        SettingManager.getInstance(ime).setBoxedFlag(true);   // a download finished: read the cache again
        // the panel copies these from the assets when missing (aapt -A src/main/assets)
        FileOperator.writeText("<symbols/>", Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_XML_NAME);
        FileOperator.writeText("<symbols/>", Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_HOT_XML_NAME);

        SymbolExpressionPanel panel = new SymbolExpressionPanel(new ExpressionHost(ime, ime, 1080, 900));
        View view = panel.createView(true);
        FrameLayout window = new FrameLayout(ime);
        window.addView(view);
        StartIme.layout(view);
        ShadowLooper.idleMainLooper();
        SymbolExpressionView symbols = find(view);
        assertEquals(3, symbols.getSymbolCount());   // the tab after "recent" is shown first

        int x = 10, y = 10;
        long now = SystemClock.uptimeMillis();
        symbols.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        symbols.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        assertEquals("\u2665", StartIme.editor.getText().toString());
        assertEquals("\u2665", ime.recentSymbolList.get(0));
    }

    static SymbolExpressionView find(View view) {
        if (view instanceof SymbolExpressionView) {
            return (SymbolExpressionView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SymbolExpressionView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

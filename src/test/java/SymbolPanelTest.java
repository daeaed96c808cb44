import android.view.View;
import android.view.ViewGroup;

import com.sohu.inputmethod.expression.SymbolExpressionView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;
import com.sohu.util.FileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The symbol panel (表情, then its 符号 tab) shows a downloaded package's symbols; a tap on one commits it and makes it recent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        assertTrue(StartIme.tapWord("表情"));
        assertTrue(StartIme.tapWord("符号"));
        SymbolExpressionView symbols = find(((NormalIMERootContainer) StartIme.inputView).getKeyboardView());
        assertEquals(3, symbols.getSymbolCount());   // the tab after "recent" is shown first

        assertTrue(StartIme.tapWord("\u2665"));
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

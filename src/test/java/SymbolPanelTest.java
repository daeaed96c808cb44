import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sohu.inputmethod.expression.SymbolExpressionView;
import com.sohu.inputmethod.expression.SymbolShop;
import com.sohu.inputmethod.expression.SymbolShopTest;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.sohu.inputmethod.expression.SymbolShopTest.cells;
import static com.sohu.inputmethod.expression.SymbolShopTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The symbol panel's shop entry opens the shop; the package downloaded there is a tab of the panel
 * when it opens again (表情, then its 符号 tab), and touching one of its symbols commits it and makes it recent.
 */
@RunWith(RobolectricTestRunner.class)
public class SymbolPanelTest {

    @Test
    public void packageFromTheShopIsListedAndCommitted() throws Exception {
        SymbolShopTest.startServer();
        SogouIME ime = (SogouIME) StartIme.bind();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("符号"));
        root.getKeyboardView().findViewById(2131624429).performClick();   // the shop entry
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shop = Robolectric.buildActivity(SymbolShop.class, opened).setup().get();
        final ListView list = SymbolShop.getListView((SymbolShop) shop);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        cells(list).get(0).label.performClick();   // hearts
        final String downloaded = shop.getString(com.sohu.inputmethod.sogou.xiaomi.R.string.mycenter_expression_downloaded);
        waitFor(() -> cells(list).get(0).label.getText().toString().equals(downloaded));
        shop.onBackPressed();

        // back to the keyboard, then the expression key opens the panel anew on the tab last shown (符号)
        StartIme.tapView(StartIme.findText(root.getKeyboardView(), ime.getString(2131230789)));
        assertTrue(StartIme.tapWord("表情"));
        View panel = root.getKeyboardView();
        StartIme.layout(panel);
        ShadowLooper.idleMainLooper();
        tab(panel, "hearts").performClick();   // the package's tab, after the recent one
        ShadowLooper.idleMainLooper();
        SymbolExpressionView symbols = find(panel);
        assertEquals(5, symbols.getSymbolCount());

        assertTrue(StartIme.tapWord("\u2665"));

        assertEquals("\u2665", StartIme.editor.getText().toString());
        assertEquals("\u2665", ime.recentSymbolList.get(0));
    }

    /** The panel's tab with this label. */
    static View tab(View view, String label) {
        if (view instanceof android.widget.TextView && label.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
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

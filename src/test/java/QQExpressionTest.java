import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import com.sohu.inputmethod.expression.QQExpressionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import com.sohu.inputmethod.internet.NetworkTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** QQ expressions from the picture panel's QQ tab: the server's packs listed, one downloaded, then a tab of the panel. */
@RunWith(RobolectricTestRunner.class)
public class QQExpressionTest {

    @Test(timeout = 60000)
    public void aPackFromTheServerDownloadsAndShowsOnThePicturePanel() throws Exception {
        NetworkTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        StartIme.bind();
        ShadowStatFs.registerStats(Environment.FILES_DIR, 4096, 4096, 4096);   // the phone's free space
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        assertTrue(StartIme.tapWord("表情"));
        assertTrue(StartIme.tapWord("图片"));
        assertTrue(root.getKeyboardView().findViewWithTag("qqexp").performClick());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QQExpressionActivity.class.getName(), open.getComponent().getClassName());
        QQExpressionActivity screen = Robolectric.buildActivity(QQExpressionActivity.class, open).setup().get();

        // the screen needs the statistics switch: the user agrees, then the list loads
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = GameMenuTest.find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getCount() == 2);
        ViewGroup cats = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("cats", ((TextView) cats.getChildAt(0)).getText().toString());
        Button download = (Button) cats.getChildAt(1);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        waitFor(() -> "已下载".equals(((Button) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已下载 1 / 2 个表情包", ((TextView) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(1)).getText().toString());

        // back on the keyboard the picture panel, opened again, has the pack's tab and its expressions
        assertTrue(StartIme.tapWord("符号"));
        assertTrue(StartIme.tapWord("图片"));
        View tab = root.getKeyboardView().findViewWithTag("cats_1");
        assertNotNull(tab);
        assertTrue(tab.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        StartIme.layout(root);
        GridView grid = GameMenuTest.find(root.getKeyboardView(), GridView.class);
        assertEquals(5, grid.getAdapter().getCount());
    }
}

import android.app.Activity;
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
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import com.sohu.inputmethod.expression.QQExpressionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sohu.inputmethod.internet.NetworkTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** QQ expressions from the picture panel's QQ tab: the server's packs listed, one downloaded, then a tab of the panel. */
@RunWith(RobolectricTestRunner.class)
public class QQExpressionTest {

    private NormalIMERootContainer root;
    private ListView list;

    /** From the picture panel's QQ tab to the screen, which first asks for the statistics switch, on a phone with that much free space. */
    private QQExpressionActivity openScreen(int freeBlocks) throws Exception {
        NetworkTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        StartIme.bind();
        ShadowStatFs.registerStats(Environment.FILES_DIR, 4096, freeBlocks, freeBlocks);
        root = (NormalIMERootContainer) StartIme.inputView;
        assertTrue(StartIme.tapWord("表情"));
        assertTrue(StartIme.tapWord("图片"));
        assertTrue(root.getKeyboardView().findViewWithTag("qqexp").performClick());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QQExpressionActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(QQExpressionActivity.class, open).setup().get();
    }

    /** The screen's list of the server's packs, once the user agrees to the statistics switch. */
    private void openPackList(int freeBlocks) throws Exception {
        QQExpressionActivity screen = openScreen(freeBlocks);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        list = GameMenuTest.find(screen.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getCount() == 2);
    }

    @Test(timeout = 60000)
    public void aPackFromTheServerDownloadsAndShowsOnThePicturePanel() throws Exception {
        openPackList(4096);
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

    @Test(timeout = 60000)
    public void decliningTheStatisticsPromptClosesTheScreen() throws Exception {
        QQExpressionActivity screen = openScreen(4096);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test(timeout = 60000)
    public void aPackLargerThanTheFreeSpaceIsNotDownloaded() throws Exception {
        openPackList(0);
        ((Button) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1)).performClick();
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.err_space_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StartIme.tapWord("符号"));
        assertTrue(StartIme.tapWord("图片"));
        assertNull(root.getKeyboardView().findViewWithTag("cats_1"));
    }

    @Test(timeout = 60000)
    public void clearingTheDataAsksFirstThenClosesTheScreen() throws Exception {
        openPackList(4096);
        Activity screen = (Activity) list.getContext();
        StartIme.findText(screen.getWindow().getDecorView(), "清除数据").performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        StartIme.findText(ask.getWindow().getDecorView(), screen.getString(android.R.string.cancel)).performClick();
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());
        StartIme.findText(screen.getWindow().getDecorView(), "清除数据").performClick();
        ask = ShadowDialog.getLatestDialog();
        StartIme.findText(ask.getWindow().getDecorView(), "清除").performClick();
        assertFalse(ask.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.message_clear_data), ShadowToast.getTextOfLatestToast());
    }
}

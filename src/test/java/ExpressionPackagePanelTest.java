import android.graphics.Bitmap;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The expression panel: a tab per downloaded package; a tap commits the picture (as its own type; into a field that takes pictures, else it is copied) and puts it in recent; a long press previews it until the finger lifts. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPackagePanelTest {

    @Test
    public void commitsAPackagesExpressionAndKeepsItInRecent() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);   // FileProvider keeps an earlier test's folders in a static map
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Environment.getInstance(ime.getApplicationContext());
        File pkg = new File(Environment.EXPRESSION_CACHED_PATH, "cats");
        pkg.mkdirs();
        Files.write(new File(pkg, "info").toPath(), "id=7\nname=Cats\n".getBytes());
        for (String name : new String[] {"grin", "smile"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pkg, name + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("图片"));   // the bar's picture tab
        View panel = ((com.sohu.inputmethod.ui.frame.NormalIMERootContainer) StartIme.inputView).getKeyboardView();
        ViewGroup tabs = (ViewGroup) panel.findViewWithTag("cats").getParent();
        assertEquals(3, tabs.getChildCount());          // recent, the package, QQ expressions
        StartIme.tapView(panel.findViewWithTag("cats"));
        StartIme.layout(panel);
        GridView grid = EmojiPanelTest.find(panel);
        assertEquals(2, grid.getAdapter().getCount());
        ViewGroup cell = (ViewGroup) grid.getChildAt(1);
        assertEquals("smile", ((TextView) cell.getChildAt(1)).getText().toString());

        assertTrue(cell.getChildAt(0).performLongClick());       // preview until the finger lifts
        android.widget.PopupWindow preview = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        long now = android.os.SystemClock.uptimeMillis();
        cell.getChildAt(0).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(preview.isShowing());
        // a field that takes no pictures gets none: the picture's path is copied instead, and a toast says so
        StartIme.tapView(cell.getChildAt(0));
        assertEquals("", StartIme.editor.getText().toString());
        assertEquals("当前输入框不支持发送图片，已复制到剪贴板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ime.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("cats/smile.png"));
        // the field takes pictures (the app says so): the picture goes in
        final List<ContentInfo> received = new ArrayList<ContentInfo>();
        StartIme.takeContent(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        StartIme.tapView(cell.getChildAt(0));
        assertEquals(1, received.size());
        assertTrue(received.get(0).getClip().getItemAt(0).getUri().getPath().endsWith("cats/smile.png"));
        assertEquals("image/png", received.get(0).getClip().getDescription().getMimeType(0));   // the file's own type

        StartIme.tapView(panel.findViewWithTag("recent"));
        assertEquals(1, grid.getAdapter().getCount());
        View recent = ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1);
        assertEquals("smile", ((TextView) recent).getText().toString());
    }
}

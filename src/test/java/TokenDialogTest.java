import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The token dialog: 确定 with a typed token copies it to the clipboard; with nothing typed it says so. */
@RunWith(RobolectricTestRunner.class)
public class TokenDialogTest {
    private PublicDialogTokenActivity confirm(String typed) {
        Context context = RuntimeEnvironment.getApplication();
        PublicDialogTokenActivity activity = Robolectric.buildActivity(PublicDialogTokenActivity.class,
                new Intent("showTokenDialog").setClass(context, PublicDialogTokenActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText input = findInput(dialog.getWindow().getDecorView());
        assertEquals("输入口令", input.getHint().toString());
        input.setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", input.getText().toString());
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static EditText findInput(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedTokenIsCopiedAndEmptyOneIsRefused() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        confirm("  ");
        assertEquals("请先输入口令", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        confirm("AB12CD");
        assertEquals("口令已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("AB12CD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

/*
 * Runs a background dictionary-restore request and shows its progress and result in dialogs over
 * the keyboard. startImport either posts a new request or reattaches to one already held by the
 * service. The listener callbacks from that request only post codes to uiHandler, and
 * ImportResultHandler builds, shows and dismisses promptDialog and resultDialog on the handler's
 * thread. release detaches from the request and closes both dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

public class ContactImportDialog implements ForegroundWindowListener {
    /** Android环境 */
    Context context;
    AlertDialog promptDialog;
    AlertDialog resultDialog;
    BackgroundTask request;
    private DictRestoreRequest window;
    /** 点击导入后按钮监听器 */
    DialogInterface.OnClickListener okListener = new ContactImportDismissClickListener(this);

    /**
     * Built with the no-argument Handler constructor, so this object must be created on a thread
     * that has a Looper; messages run on that thread.
     */
    Handler uiHandler = new ImportResultHandler(this);

    public ContactImportDialog(Context context) {
        this.context = context;
    }

    public void startImport() {
        ensureDictDir();

        // A result of -1 means the service holds no request of this kind, so a new one is created
        // and posted.
        if (BackgroundService.getInstance(context).findRequest(2) == -1) {
            window = new DictRestoreRequest(context);

            window.setForegroundWindow(this);
            showPrompt();

            request = BackgroundTaskFactory.create(2, null, null, null, window, window, true);
            window.bindRequest(request);
            // Only a positive post result shows anything: service state 5 leads to the confirm
            // dialog (code 10), and any other state to the prompt (code 0).
            if (BackgroundService.getInstance(context).postRequest(request) > 0)
                if (BackgroundService.getInstance(context).getState() != 5)
                    uiHandler.sendEmptyMessage(0);
                else
                    uiHandler.sendEmptyMessage(10);
        } else {
            // When reattaching, the earlier request's callback object becomes this dialog's
            // window, this dialog takes over its callbacks, and its canceled flag is cleared.
            request = BackgroundService.getInstance(context).getRequest(2);
            if (request != null) {
                window = ((DictRestoreRequest) request.getCallback());
                request.setForegroundListener(this);
                request.clearCanceled();
            }
        }
    }

    private boolean ensureDictDir() {
        // Makes sure the dict folder under the app files directory exists before a restore starts.
        File dir = new File(Environment.FILES_DIR + "/dict/");
        if (!dir.exists())
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return true;
    }

    final void showPrompt() {
        // Builds the prompt once and keeps it; showing it is left to handler code 0.
        if (promptDialog == null) {
            promptDialog = SettingManager.getInstance(context).createAlertDialog(context.getApplicationContext());
            promptDialog.setIcon(null);

            promptDialog.setMessage(context.getString(2131230859));
            promptDialog.setCancelable(false);

            Window window = promptDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // When the keyboard view exists, the dialog borrows its window token and the
            // attached-dialog type so it can appear from the input method service.
            // FLAG_ALT_FOCUSABLE_IM lets it sit over the IME.
            if ((SogouIME.instance != null) && (SogouIME.instance.getKeyboardView() != null)) {
                lp.token = SogouIME.instance.getKeyboardView().getWindowToken();
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    @Override
    public void onRequestStart() {
        // Code 9 only makes sure the prompt is built, without showing it.
        uiHandler.sendEmptyMessage(9);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        uiHandler.sendEmptyMessage(8);
    }

    @Override
    public void onFailure() {
        // Order matters: code 9 rebuilds the prompt if release cleared it, then code 0 shows it.
        uiHandler.sendEmptyMessage(9);
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess() {
        uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onProgress(int progress) {
        // Code 4 carries the value in arg1, which ImportResultHandler uses to pick the result
        // text.
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = progress;
        uiHandler.sendMessage(msg);
    }

    public void release() {
        if (request != null)
            // Detaches the running request so its later callbacks no longer reach this dialog.
            request.setForegroundListener(null);
        // Dropping queued messages keeps the handler from reopening dialogs after release.
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        if ((promptDialog != null) && (promptDialog.isShowing()))
            promptDialog.dismiss();
        // Nulling the prompt makes a later showPrompt build a fresh one.
        promptDialog = null;
        if ((resultDialog != null) && (resultDialog.isShowing()))
            resultDialog.dismiss();
        resultDialog = null;
    }
}

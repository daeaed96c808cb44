/*
 * Runs a dictionary backup for a CheckBoxPreference. start posts a new kind-1 background request
 * or reattaches to a running one, and the request reports back through the
 * ForegroundWindowListener callbacks. Each callback only posts a message to messageHandler, which
 * performs every dialog change. release detaches from the request and drops pending messages and
 * dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.view.Window;
import android.view.WindowManager;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SyncPreferenceController implements ForegroundWindowListener {
    /**
     * Shared no-op listener for buttons that should only close the result dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new NoOpClickListener(this);
    DictBackupTask session;
    BackgroundTask request;
    Handler messageHandler = new DialogMessageHandler(this);
    Context context;
    AlertDialog resultDialog;
    AlertDialog dialog;
    private CheckBoxPreference preference;

    public SyncPreferenceController(Context context, CheckBoxPreference preference) {
        this.context = context;
        this.preference = preference;
    }

    public void start() {
        // When findRequest returns -1 for kind 1, a new task is built and posted; any other value
        // makes the controller reattach to the existing request.
        if (BackgroundService.getInstance(this.context).findRequest(1) == -1) {
            SettingManager settingManager = SettingManager.getInstance(this.context);
            this.session = new DictBackupTask(this.context, settingManager.getSyncUserName(), settingManager.getAccountKey());
            this.session.setForegroundWindow(this);
            // Built before the request is posted, so that message 0 has a dialog to show.
            this.createDialog();
            this.request = BackgroundTaskFactory.create(1, null, null, null, this.session, false);
            this.session.bindRequest(this.request);
            // Nothing is queued unless postRequest returns a positive value. Service state 5 gets
            // the retry-or-cancel warning (message 7) instead of the progress dialog.
            if (BackgroundService.getInstance(this.context).postRequest(this.request) > 0) {
                if (BackgroundService.getInstance(this.context).getState() != 5) {
                    this.messageHandler.sendEmptyMessage(6);
                    this.messageHandler.sendEmptyMessage(0);
                } else {
                    this.messageHandler.sendEmptyMessage(7);
                }
            }
        } else {
            // a request is already running: reattach to it
            this.request = BackgroundService.getInstance(this.context).getRequest(1);
            if (this.request != null) {
                this.session = (DictBackupTask) this.request.getCallback();
                this.request.setForegroundListener(this);
                this.request.clearCanceled();
            }
        }
    }

    final void createDialog() {
        // The dialog is built only once; release sets it to null, so the next start or message 6
        // builds a new one.
        if (this.dialog == null) {
            this.dialog = SettingManager.getInstance(this.context).createAlertDialog(this.context);
            this.dialog.setIcon(null);
            this.dialog.setCancelable(false);
            this.dialog.setMessage(this.context.getString(2131230843));
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The dialog is attached to the keyboard view's window token only when that view
            // exists; otherwise its default window attributes stay.
            if (SogouIME.instance != null && SogouIME.instance.getKeyboardView() != null) {
                layoutParams.token = SogouIME.instance.getKeyboardView().getWindowToken();
                layoutParams.type = 1003;
                window.setAttributes(layoutParams);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

    }

    @Override
    public void onRequestStart() {
        this.messageHandler.sendEmptyMessage(6);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        this.messageHandler.sendEmptyMessage(5);
    }

    @Override
    public void onFailure() {
        // Failure brings back the progress dialog with the same 6-then-0 pair as start, handled in
        // the order they are sent.
        this.messageHandler.sendEmptyMessage(6);
        this.messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess() {
        this.messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onProgress(int result) {
        // The result code travels as arg1 of message 4, and the handler picks the outcome from it;
        // for example, 12 gives a toast and a summary refresh.
        Message message = new Message();
        message.what = 4;
        message.arg1 = result;
        this.messageHandler.sendMessage(message);
    }

    final void updateLastSyncSummary() {
        long lastSyncTime = SettingManager.getInstance(this.context).getLastSyncTime();
        // A stored time of 0 or less shows only the label; a positive time appends the date and
        // time formatted as yyyy-MM-dd HH:mm in the default time zone.
        if (lastSyncTime > 0L) {
            Date date = new Date(lastSyncTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            this.preference.setSummary(this.context.getString(2131231560) + format.format(date));
        } else {
            this.preference.setSummary(this.context.getString(2131231560));
        }
    }

    static void logDebug(String message) {
    }

    public void release() {
        if (this.request != null) {
            // Detaches the running request so its later callbacks no longer reach this controller.
            this.request.setForegroundListener(null);
        }
        if (this.messageHandler != null) {
            // Removing every pending message keeps queued dialog work from running after release.
            this.messageHandler.removeCallbacksAndMessages(null);
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Setting the dialog to null makes the next createDialog call build a fresh progress
        // dialog.
        this.dialog = null;
        if (this.resultDialog != null && this.resultDialog.isShowing()) {
            this.resultDialog.dismiss();
        }
        this.resultDialog = null;
    }
}

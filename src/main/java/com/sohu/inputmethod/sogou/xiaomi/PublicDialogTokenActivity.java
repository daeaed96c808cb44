package com.sohu.inputmethod.sogou.xiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.BackgroundTask;
import unnamed.CancelNotificationOnClickListener;
import unnamed.CancelRequestOnClickListener;
import unnamed.DictDownloadTask;
import unnamed.FinishOnClickListener;
import unnamed.InstalledSdcardFinishOnDismissListener;
import unnamed.FinishOnDismissListener;
import unnamed.CancelDownloadFinishOnDismissListener;
import unnamed.NoSdcardFinishOnDismissListener;
import unnamed.TokenDialogNoOpClickListener;
import unnamed.ResubmitRequestOnClickListener;
import unnamed.RunningTaskCallback;
import unnamed.TokenConfirmClickListener;
import unnamed.TokenDialogBlankClickListener;
import unnamed.TokenDialogDismissListener;
import unnamed.TokenDialogHandler;
import unnamed.TokenManager;

/**
 * Shows AutoUpgradeReceiver's dialogs over whatever is on screen: the new version offer (its
 * confirm button downloads the package), stopping a running download, and the storage notices.
 * The activity finishes when its dialog goes away. The token dialog (showTokenDialog) takes a
 * typed token and copies it to the clipboard.
 */
public class PublicDialogTokenActivity extends Activity {
    static final String SHOW_NEWSOFTWARE_PROCESS_DIALOG = "showNewSoftwareProcessDialog";
    static final String ACTION_SHOW_CANCEL_DOWNLOADING_DIALOG = "showCancelDownloadingDialog";
    static final String ACTION_SHOW_WITHOUT_SDCARD_DIALOG = "showWithoutSDcardDialog";
    static final String ACTION_SHOW_INSTALLED_SDCARD_DIALOG = "show_installedsdcard_dialog";
    static final String ACTION_SHOW_CANCEL_NETNOTIFY_DOWNLOAD_DIALOG = "show_cancel_netnotify_download_dialog";
    static final String ACTION_SHOW_TOKEN_DIALOG = "showTokenDialog";

    private BackgroundTask task;
    private RunningTaskCallback runningTaskCallback;
    private DictDownloadTask dictDownloadTask;
    private AlertDialog dialog;
    private TokenManager tokenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showDialogFor(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.showDialogFor(intent);
    }

    @Override
    protected void onDestroy() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showDialogFor(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (SHOW_NEWSOFTWARE_PROCESS_DIALOG.equals(action)) {
            String tips = intent.getStringExtra("tips");
            builder.setTitle(R.string.new_software_title).setMessage(tips)
                    .setPositiveButton(R.string.ok, new ResubmitRequestOnClickListener(this, tips,
                            intent.getStringExtra("url"), intent.getStringExtra("apkmd5")))
                    .setNegativeButton(2131230819, new TokenDialogNoOpClickListener(this))
                    .setOnDismissListener(new FinishOnDismissListener(this));
        } else if (ACTION_SHOW_CANCEL_DOWNLOADING_DIALOG.equals(action)
                || ACTION_SHOW_CANCEL_NETNOTIFY_DOWNLOAD_DIALOG.equals(action)) {
            int requestType = intent.getIntExtra("RequestType", BackgroundTask.SOFTWARE_UPDATE);
            int notificationId = intent.getIntExtra("NotificationID", 0);
            builder.setMessage(R.string.cancel_download_message)
                    .setPositiveButton(R.string.ok, new CancelRequestOnClickListener(this, requestType, notificationId))
                    .setNegativeButton(2131230819, new TokenDialogNoOpClickListener(this))
                    .setOnDismissListener(new CancelDownloadFinishOnDismissListener(this));
        } else if (ACTION_SHOW_WITHOUT_SDCARD_DIALOG.equals(action)) {
            builder.setMessage(R.string.cell_dict_no_sdcard)
                    .setPositiveButton(R.string.ok, new FinishOnClickListener(this))
                    .setOnDismissListener(new NoSdcardFinishOnDismissListener(this));
        } else if (ACTION_SHOW_INSTALLED_SDCARD_DIALOG.equals(action)) {
            builder.setMessage(R.string.installed_sdcard_message)
                    .setPositiveButton(R.string.ok, new CancelNotificationOnClickListener(this))
                    .setOnDismissListener(new InstalledSdcardFinishOnDismissListener(this));
        } else if (ACTION_SHOW_TOKEN_DIALOG.equals(action)) {
            new TokenDialogHandler(this).sendEmptyMessage(100);
            return;
        } else {
            finish();
            return;
        }
        this.show(builder);
    }

    /** The token dialog: an input, 确定 submits it, 取消 closes. */
    public void showDialog() {
        EditText input = new EditText(this);
        input.setHint(R.string.token_input_hint);
        this.tokenManager = new TokenManager(input, new TokenDialogHandler(this));
        this.show(new AlertDialog.Builder(this).setTitle(R.string.token_dialog_title).setView(input)
                .setPositiveButton(R.string.ok, new TokenConfirmClickListener(this))
                .setNegativeButton(2131230819, new TokenDialogBlankClickListener(this))
                .setOnDismissListener(new TokenDialogDismissListener(this)));
    }

    /** Shows the token typed last in the dialog's input. */
    public void refreshToken() {
        if (this.tokenManager != null && this.tokenManager.token != null) {
            this.tokenManager.input.setText(this.tokenManager.token);
        }
    }

    public void showError() {
        Toast.makeText(getApplicationContext(), R.string.token_empty_error, Toast.LENGTH_SHORT).show();
    }

    private void show(AlertDialog.Builder builder) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.setOnDismissListener(null);
            this.dialog.dismiss();
        }
        this.dialog = builder.create();
        this.dialog.show();
    }

    /* accessors for the dialog listeners */
    public static TokenManager getTokenManager(PublicDialogTokenActivity a) { return a.tokenManager; }

    /** Forgets the token and closes the dialog. */
    public static void cancelToken(PublicDialogTokenActivity a) {
        a.tokenManager = null;
        if (a.dialog != null) {
            a.dialog.dismiss();
        }
    }

    public static void copyToken(PublicDialogTokenActivity a) {
        if (a.tokenManager == null || a.tokenManager.token == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, a.tokenManager.token));
        Toast.makeText(a.getApplicationContext(), R.string.token_copied, Toast.LENGTH_SHORT).show();
    }

    public static BackgroundTask getTask(PublicDialogTokenActivity a) { return a.task; }
    public static void setTask(PublicDialogTokenActivity a, BackgroundTask task) { a.task = task; }
    public static RunningTaskCallback getRunningTaskCallback(PublicDialogTokenActivity a) { return a.runningTaskCallback; }
    public static void setRunningTaskCallback(PublicDialogTokenActivity a, RunningTaskCallback c) { a.runningTaskCallback = c; }
    public static DictDownloadTask getDictDownloadTask(PublicDialogTokenActivity a) { return a.dictDownloadTask; }
    public static void setDictDownloadTask(PublicDialogTokenActivity a, DictDownloadTask t) { a.dictDownloadTask = t; }
}

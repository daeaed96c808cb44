/*
 * Shows a confirmation dialog before a package download on a mobile network.
 * HotwordsDownloadManager.startDownloadTaskWithDialog fills the static pendingConfigItem and
 * downloadChangedListener, then launches this activity with the URL and a start flag as extras.
 * onCreate and onNewIntent both read these and show the dialog only while a config item is
 * pending. The button and dismiss listeners receive this activity, and clearAndFinish drops the
 * static hand-off and closes the activity.
 */
package sogou.mobile.explorer.hotwordsbase.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sogou.mobile.explorer.hotwordsbase.common.HotwordsBaseActivity;
import sogou.mobile.explorer.hotwordsbase.serialize.ConfigItem;

import unnamed.AlertDialogBuilder;
import unnamed.DownloadDialogCancelListener;
import unnamed.DismissListener;
import unnamed.LayoutResourceIds;
import unnamed.NextClickListener;
import unnamed.StringRes;
import unnamed.IdResourceIds;
import unnamed.HotwordsLog;

public class HotwordsDownloadDialogActivity extends HotwordsBaseActivity {

    private Dialog dialog;

    /**
     * Static so the launching code can hand over objects that are not put in the intent; it stays
     * set until clearAndFinish, so a later onNewIntent shows the dialog again.
     */
    public static ConfigItem pendingConfigItem;
    public static OnDownloadChangedListener downloadChangedListener;
    public String downloadUrl;
    /**
     * Filled from the "download_in_wifi" extra, which the manager sets from its startImmediately
     * flag; false when the extra is absent.
     */
    public boolean downloadInWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            downloadInWifi = intent.getBooleanExtra("download_in_wifi", false);
            downloadUrl = intent.getStringExtra("download_url");
            if (pendingConfigItem != null) {
                showDownloadDialog();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in readIntent would still return the first launch intent
        // and its old extras.
        setIntent(intent);
        readIntent();
    }

    private void showDownloadDialog() {
        try {
            HotwordsLog.d("downloadApk", "--- showDownloadDialog ---");
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(LayoutResourceIds.hotwords_dialog_default_content_view, null);

            if (!TextUtils.isEmpty(downloadUrl)) {
                TextView txtMessage = (TextView) v.findViewById(IdResourceIds.hotwords_dialog_content_txt_view);
                txtMessage.setText(getResources().getString(StringRes.hotwords_dialog_download_no_wifi_message));
                // The old dialog is closed first, with its dismiss listener removed, so replacing
                // it does not run DismissListener.
                dismissDialog();
                dialog = new AlertDialogBuilder(this).init().setView(v)
                        .setOnDismissListener(new DismissListener(this))
                        .setPositiveButton(StringRes.hotwords_dialog_alertex_dlg_btn_next_str, new NextClickListener(this), true)
                        .setNegativeButton(StringRes.hotwords_dialog_alertex_dlg_btn_cancel_str, new DownloadDialogCancelListener(this)).create();
                dialog.show();
            }
        }catch (Exception e){
        }
    }

    /**
     * The listener is cleared before dismiss so that closing the dialog from code does not reach
     * DismissListener.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so that no dialog window outlives the
        // activity.
        dismissDialog();
        super.onDestroy();
    }

    public void clearAndFinish() {
        // These are class-level fields reached through the instance, so clearing them affects any
        // later launch: without a fresh config, readIntent shows nothing.
        HotwordsDownloadDialogActivity.this.pendingConfigItem = null;
        HotwordsDownloadDialogActivity.this.downloadChangedListener = null;
        HotwordsDownloadDialogActivity.this.finish();
    }
}

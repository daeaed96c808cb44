package com.sohu.inputmethod.settings.warning;

import android.app.Activity;
import android.app.AlertDialog;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.WarningCloseListener;
import unnamed.WarningDismissListener;
import unnamed.WarningRetryListener;

/**
 * Warns that a permission the screen needs was refused: retry asks again with the same request
 * code; do-not-allow and exit close the screen (the settings screen stays open).
 */
public class RequestPermissionWarningDialog {
    public Activity mActivity;
    public String mDenyPermission;
    public int mRequestCode;
    private AlertDialog dialog;

    public RequestPermissionWarningDialog(Activity activity, String denyPermission, int requestCode) {
        mActivity = activity;
        mDenyPermission = denyPermission;
        mRequestCode = requestCode;
    }

    public void show() {
        dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.permission_request_title)
                .setPositiveButton(R.string.permission_retry, new WarningRetryListener(this))
                .setNegativeButton(R.string.permission_do_not_allow, new WarningCloseListener(this))
                .setNeutralButton(R.string.permission_exit, new WarningDismissListener(this))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

package com.sohu.inputmethod.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog SettingManager.createProgressDialog hands out: a spinner that the back key
 * doesn't dismiss.
 */
public class AlertProgressDialog extends ProgressDialog {

    public AlertProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCancelable(false);
    }
}

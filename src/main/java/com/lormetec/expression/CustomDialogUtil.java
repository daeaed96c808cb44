package com.lormetec.expression;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A confirm dialog with cancel (left) and confirm (right). */
public class CustomDialogUtil {
    public static AlertDialog showConfirmDialog(Activity activity, String message, final CustomDialogCallBack callBack) {
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(R.string.tgl_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.onLeftBtnClick(dialog[0].getButton(which));
                    }
                })
                .setPositiveButton(R.string.tgl_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.onRightBtnClick(dialog[0].getButton(which));
                    }
                }).create();
        dialog[0].show();
        return dialog[0];
    }
}

package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds the mini browser's confirm dialogs: a content view with a positive and a negative button.
 */
public class AlertDialogBuilder {
    private final Context context;
    private AlertDialog.Builder builder;
    private DialogInterface.OnClickListener positiveListener;
    private boolean dismissOnPositive = true;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder init() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        builder.setView(view);
        return this;
    }

    /** With dismiss false the dialog stays open after the positive button ran its listener. */
    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener, boolean dismiss) {
        positiveListener = listener;
        dismissOnPositive = dismiss;
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return this;
    }

    public Dialog create() {
        final AlertDialog dialog = builder.create();
        if (!dismissOnPositive) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                }
            });
        }
        return dialog;
    }
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The theme shop's confirm dialog: its cancel button only closes it. */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public DialogCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

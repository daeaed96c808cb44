package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

/**
 * Holds the share-to-apps panel in a dialog: the text share intent the panel lists apps for, which
 * of the two entries opened it (for the share counters), the launch of the chosen app and the
 * dismiss.
 */
public class ShareAppHost {
    final Context context;
    final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
    final boolean primaryEntry;
    final boolean secondaryEntry;
    private Dialog dialog;

    public ShareAppHost(Context context, String text, boolean primaryEntry) {
        this.context = context;
        this.intent.putExtra(Intent.EXTRA_TEXT, text);
        this.primaryEntry = primaryEntry;
        this.secondaryEntry = !primaryEntry;
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.setContentView(new ShareAppPanel(this));
        dialog.show();
    }

    void launchActivity(String packageName, String className) {
        context.startActivity(new Intent(intent).setClassName(packageName, className)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

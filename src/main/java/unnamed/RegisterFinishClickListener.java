package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on "registered": the register screen closes with the OK result.
 */
public class RegisterFinishClickListener implements DialogInterface.OnClickListener {
    final RegisterHandler handler;

    public RegisterFinishClickListener(RegisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.setResult(Activity.RESULT_OK);
        handler.activity.finish();
    }
}

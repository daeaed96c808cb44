/*
 * Dialog button listener that only dismisses the dialog; it ignores the button index, so one
 * instance can serve every button of a dialog.
 */
package unnamed;

import android.content.DialogInterface;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

  final HotwordsBaseFunctionBaseActivity activity;

    public DismissDialogListener(HotwordsBaseFunctionBaseActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}

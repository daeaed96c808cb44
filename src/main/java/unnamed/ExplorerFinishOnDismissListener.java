/*
 * Closes an activity when a popup window is dismissed: onDismiss passes the stored activity to
 * getHostActivity and finishes the activity it returns.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evrovan.explorer.SogouExplorerActivity;

public class ExplorerFinishOnDismissListener implements PopupWindow.OnDismissListener {
    final SogouExplorerActivity activity;

    public ExplorerFinishOnDismissListener(SogouExplorerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        SogouExplorerActivity.getHostActivity(this.activity).finish();
    }
}

package unnamed;

import android.widget.PopupWindow;

import com.evrovan.explorer.SogouExplorerActivity;

public class FinishOnDismissListener2 implements PopupWindow.OnDismissListener {
    final SogouExplorerActivity activity;

    public FinishOnDismissListener2(SogouExplorerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        // Fires on every dismissal of the popup and finishes the host activity.
        SogouExplorerActivity.getHostActivity(this.activity).finish();
    }
}

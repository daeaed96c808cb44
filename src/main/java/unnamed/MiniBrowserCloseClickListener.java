/*
 * Close-button listener for the mini browser dialog activity. Each click logs a debug line and
 * then asks the activity to close through its static accessor.
 */
package unnamed;

import android.view.View;

import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * SUPPRESS CHECKSTYLE
 */
public class MiniBrowserCloseClickListener implements View.OnClickListener {
    final HotwordsBaseMiniDialogForLingXiActivity activity;

    public MiniBrowserCloseClickListener(HotwordsBaseMiniDialogForLingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HotwordsLog.debug("Mini WebView", "close button pressed!");
        HotwordsBaseMiniDialogForLingXiActivity.accessClose(activity);
    }
}

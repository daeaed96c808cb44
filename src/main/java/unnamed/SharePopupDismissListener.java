/*
 * Handles the cancel button: it dismisses the share popup, which does nothing if the popup is not
 * showing.
 */
package unnamed;

import android.view.View;

class SharePopupDismissListener implements View.OnClickListener {
    final WeChatSharePopup share;

    SharePopupDismissListener(WeChatSharePopup share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        share.dismiss();
    }
}

/*
 * On dismissal, closes the mask window and notifies the IME, but only when a mask exists and the
 * detail flag is false. While switching to the detail popup, the mask stays up.
 */
package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsPopupDismissListener implements PopupWindow.OnDismissListener 
{
    final SettingsEntranceContainer container;
    public SettingsPopupDismissListener(final SettingsEntranceContainer container) {
        super();
        this.container = container;
    }
    
    public void onDismiss() {
        if (SettingsEntranceContainer.getMaskWindow(this.container) != null && !SettingsEntranceContainer.isShowingDetail(this.container)) {
            SettingsEntranceContainer.getMaskWindow(this.container).dismiss();
            // The IME is notified only on the path where the mask was just dismissed.
            if (SettingsEntranceContainer.getIme(this.container) != null) {
                SettingsEntranceContainer.getIme(this.container).onSettingsPopupDismissed();
            }
        }
    }
}

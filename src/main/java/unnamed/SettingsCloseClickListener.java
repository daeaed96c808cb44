/*
 * Handles the settings close button: it clears the detail flag, dismisses the mask window if one
 * exists, then dismisses the main popup.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsCloseClickListener implements View.OnClickListener 
{
    final SettingsEntranceContainer container;
    public SettingsCloseClickListener(final SettingsEntranceContainer container) {
        super();
        this.container = container;
    }
    
    public void onClick(final View view) {
        // Cleared first, so dismiss listeners that read this flag, such as
        // SettingsPopupDismissListener, see false.
        SettingsEntranceContainer.setShowingDetail(this.container,false);
        if (SettingsEntranceContainer.getMaskWindow(this.container) != null) {
            SettingsEntranceContainer.getMaskWindow(this.container).dismiss();
        }
        SettingsEntranceContainer.getMainPopup(this.container).dismiss();
    }
}

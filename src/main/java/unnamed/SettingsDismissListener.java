/*
 * Runs when the popup it is attached to is dismissed. It closes the mask window if one exists,
 * then tells the IME the settings were dismissed and closes its settings panel.
 */
package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsDismissListener implements PopupWindow.OnDismissListener 
{
    final SettingsEntranceContainer container;
    public SettingsDismissListener(final SettingsEntranceContainer container) {
        super();
        this.container = container;
    }
    
    public void onDismiss() {
        if (SettingsEntranceContainer.getMaskWindow(this.container) != null) {
            SettingsEntranceContainer.getMaskWindow(this.container).dismiss();
        }
        // With no IME, only the mask is handled; the dismissed flag is set before
        // closeSettingsPanel runs.
        if (SettingsEntranceContainer.getIme(this.container) != null) {
            SettingsEntranceContainer.getIme(this.container).setSettingsDismissed(true);
            SettingsEntranceContainer.getIme(this.container).closeSettingsPanel();
        }
    }
}

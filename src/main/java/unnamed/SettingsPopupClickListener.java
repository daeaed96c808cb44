/*
 * Switches from the main settings popup to the detail one. It sets the detail flag, sizes the
 * detail popup to the main popup and shows it over the IME's anchor view. It then dismisses the
 * main popup and counts the click.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsPopupClickListener implements View.OnClickListener 
{
    final int yOffset;
    final SettingsEntranceContainer container;
    public SettingsPopupClickListener(final SettingsEntranceContainer container, final int yOffset) {
        super();
        this.container = container;
        this.yOffset = yOffset;
    }
    
    public void onClick(final View view) {
        // Set before the main popup is dismissed; SettingsPopupDismissListener keeps the mask
        // window up while this flag is true.
        SettingsEntranceContainer.setShowingDetail(this.container,true);
        SettingsEntranceContainer.resizeDetailPopup(this.container, 0, SettingsEntranceContainer.getMainPopup(this.container).getWidth(), SettingsEntranceContainer.getMainPopup(this.container).getHeight());
        SettingsEntranceContainer.getDetailPopup(this.container).update();
        if (SettingsEntranceContainer.getIme(this.container) != null) {
            // Centered on the anchor and shifted up by yOffset, so yOffset 40 gives y -40. With no
            // IME nothing is shown, yet the main popup is still dismissed and counted.
            SettingsEntranceContainer.getDetailPopup(this.container).showAtLocation(SettingsEntranceContainer.getIme(this.container).getAnchorView(), Gravity.CENTER, 0, -this.yOffset);
        }
        SettingsEntranceContainer.getMainPopup(this.container).dismiss();
        StatisticsData.getInstance(SettingsEntranceContainer.getAppContext(this.container)).settingsPopupClickCount++;
    }
}

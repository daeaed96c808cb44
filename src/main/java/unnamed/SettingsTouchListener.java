/*
 * Handles touches: it clears the detail flag, then dismisses the detail popup if it exists, is
 * showing and the container allows dismissal on touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsTouchListener implements View.OnTouchListener 
{
    final SettingsEntranceContainer container;
    public SettingsTouchListener(final SettingsEntranceContainer container) {
        super();
        this.container = container;
    }
    
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        SettingsEntranceContainer.setShowingDetail(this.container,false);
        if (SettingsEntranceContainer.getDetailPopup(this.container) != null && SettingsEntranceContainer.getDetailPopup(this.container).isShowing() && SettingsEntranceContainer.canDismissOnTouch(this.container)) {
            SettingsEntranceContainer.getDetailPopup(this.container).dismiss();
        }
        // Returning true consumes every touch event, down, move and up alike, whether or not
        // anything was dismissed.
        return true;
    }
}

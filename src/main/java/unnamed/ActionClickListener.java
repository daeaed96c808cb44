package unnamed;

import android.view.View;

/**
 * Forwards a click to the panel's onActionClick; the clicked view is ignored.
 */
class ActionClickListener implements View.OnClickListener 
{
    final ShareAppPanel panel;
	ActionClickListener(final ShareAppPanel panel){super(); this.panel=panel;}
	public void onClick(final View view) {
        this.panel.onActionClick();
    }
}

/*
 * On a click, announces key 2 through the accessibility helper when accessibility is on, then
 * switches the panel with setPanelMode(1, 2) and calls inputDisabled.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ModeToggleClickListener implements View.OnClickListener {

    final SogouIME ime;

    public ModeToggleClickListener(SogouIME ime){
        this.ime = ime;
    }
	@Override
	public void onClick(View v) {
		if (AccessUtils.getInstance().isAccessibilityOn()) {
			AccessUtils.getInstance().speakCurrentKey(2);
		}
		ime.setPanelMode(1, 2);
		SogouIME.inputDisabled(ime);
	}
}

/*
 * On a click, announces key 0 through the accessibility helper when accessibility is on, then
 * switches the panel with setPanelMode(2, 1) and calls inputDisabled.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateModeClickListener implements View.OnClickListener {

    final SogouIME ime;

    public CandidateModeClickListener(SogouIME ime){
        this.ime = ime;
    }
	@Override
	public void onClick(View v) {
		if (AccessUtils.getInstance().isAccessibilityOn()) {
			AccessUtils.getInstance().speakCurrentKey(0);
		}
		ime.setPanelMode(2, 1);
		SogouIME.inputDisabled(ime);
	}

}

/*
 * On a click, shows a feature-disabled notice (argument 1000) when accessibility is on, otherwise
 * switches the panel with setPanelMode(8, 2). inputDisabled runs in both cases.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ClearInputClickListener implements View.OnClickListener {

    final SogouIME ime;

    public ClearInputClickListener(SogouIME ime){
        this.ime = ime;
    }
	@Override
	public void onClick(View v) {
		if (AccessUtils.getInstance().isAccessibilityOn()) {
			AccessUtils.getInstance().showFeatureDisabled(1000);
		} else {
			ime.setPanelMode(8, 2);
		}
		SogouIME.inputDisabled(ime);
	}


}

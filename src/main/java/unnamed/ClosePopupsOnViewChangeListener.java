/*
 * On a keyboard view resize, hides the bound SogouIME's settings and platform panels and dismisses
 * its candidate popup if that popup is showing.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ClosePopupsOnViewChangeListener implements ViewChangeListener {
	private final SogouIME ime;

	public ClosePopupsOnViewChangeListener(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public void onSizeChanged(int width, int height) {
		SogouIME.hideSettingsAndPlatform(ime);
		if (SogouIME.candidatePopup(ime) != null && SogouIME.candidatePopup(ime).isShowing()) {
			SogouIME.candidatePopup(ime).dismiss();
		}
	}
}

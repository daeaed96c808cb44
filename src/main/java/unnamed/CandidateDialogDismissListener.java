/*
 * Reacts to a dialog closing according to the type of the ime's current editor info. Type 1 passes
 * labelQuinary's index and the hint popup word at that index to handleCandidateResult. Type 2 runs
 * onNetworkStateChanged, and any other type does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateDialogDismissListener implements DialogInterface.OnDismissListener {

	final SogouIME ime;

	public CandidateDialogDismissListener(SogouIME ime){
		this.ime = ime;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		switch (SogouIME.currentEditorInfo(ime).getType()) {
			case 1:
			  SogouIME.handleCandidateResult(ime, SogouIME.labelQuinary(ime),
						SogouIME.mHintPopup(ime).getWord(SogouIME.labelQuinary(ime)),
						5);
				break;
			case 2:
				SogouIME.onNetworkStateChanged(ime);
				break;
			default:
				break;
		}
	}
}

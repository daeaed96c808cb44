/*
 * Logs each touch on an overlay and acts on the code from resetInputWithBackspace. Codes 9, 16,
 * 17, 19 and 20 reset candidates and close the float function window. 27 resets voice input, 33
 * closes popups and the settings holder, and 34 calls inputDisabled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class OverlayTouchListener implements View.OnTouchListener {

    final SogouIME ime;

    public OverlayTouchListener(SogouIME ime){
        this.ime = ime;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The log string is built for every event, moves included.
		SogouIME.primaryLabels(ime,"---overlay is on touching ing ing ing ...... event.action = "+event.getAction()+"  location = "+event.getX()+" "+event.getY());
		switch (SogouIME.resetInputWithBackspace(ime)) {
		case 9:
			ime.resetCandidateState();
			ime.dismissFloatFunctionWindow();
			break;

		case 16:
			ime.resetCandidateState();
			ime.dismissFloatFunctionWindow();
			break;

		case 17:
			ime.resetCandidateState();
			ime.dismissFloatFunctionWindow();
			break;

		case 19:
			ime.resetCandidateState();
			ime.dismissFloatFunctionWindow();
			break;

		case 20:
			ime.resetCandidateState();
			ime.dismissFloatFunctionWindow();
			break;

		case 27:
			// Code 27 commits the mToast text only when mSeparatorChars is false, and resets the
			// input state if one exists.
			ime.resetVoiceState();
			if(!SogouIME.mSeparatorChars(ime)){
				ime.commitText(SogouIME.mToast(ime));
			}
			if(SogouIME.inputState(ime) != null){
			  SogouIME.inputState(ime).reset();
			}
			break;

		case 33:
			ime.dismissPopupWindows();
			if (SogouIME.getSettingsHolder(ime)!= null) {
				SogouIME.getSettingsHolder(ime).dismiss();
			}
			break;

		case 34:
			SogouIME.inputDisabled(ime);
			break;

		default:
			break;
		}
		// Returning true consumes every event whatever the code, so the view's own touch handling
		// is skipped.
		return true;
	}
}

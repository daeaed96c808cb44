/*
 * When a popup window is dismissed, also dismisses the ime's candidate popup; the null check makes
 * this a no-op when no candidate popup exists.
 */
package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CloseCandidatePopupOnDismissListener implements PopupWindow.OnDismissListener {

    final SogouIME ime;

    public CloseCandidatePopupOnDismissListener(SogouIME ime){
        this.ime = ime;
    }

    @Override
    public void onDismiss() {
        if(SogouIME.candidatePopup(ime) != null){
            SogouIME.candidatePopup(ime).dismiss();
        }
    }
}

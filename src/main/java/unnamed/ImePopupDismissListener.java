package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Notifies the game blank controller when the popup window is dismissed.
 */
public class ImePopupDismissListener implements PopupWindow.OnDismissListener {

    final SogouIME ime;

    public ImePopupDismissListener(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Dismissal is ignored while no game blank controller is set.
     */
    @Override
    public void onDismiss() {
        if (SogouIME.gameBlankController(ime) != null) {
            SogouIME.gameBlankController(ime).onPopupDismiss();
        }
    }
}

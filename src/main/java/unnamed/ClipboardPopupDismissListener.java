/*
 * Popup dismiss listener that tells the IME's clipboard controller the popup closed, and does
 * nothing when no controller is set.
 */
package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Notifies the clipboard controller when the popup window is dismissed.
 */
public class ClipboardPopupDismissListener implements PopupWindow.OnDismissListener {

    final SogouIME ime;

    public ClipboardPopupDismissListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onDismiss() {
        // The controller is looked up a second time for the call rather than cached.
        if (SogouIME.clipboardController(ime) != null) {
            SogouIME.clipboardController(ime).onPopupDismiss();
        }
    }
}

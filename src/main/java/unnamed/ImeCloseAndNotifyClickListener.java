/*
 * Click handler that dismisses the tooltip above the keyboard if it is showing, clears the IME's
 * popup dialog, then clears any edit log.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles the close button on the tooltip popup and clears the edit log.
 */
public class ImeCloseAndNotifyClickListener implements View.OnClickListener {

    final SogouIME ime;

    public ImeCloseAndNotifyClickListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View view) {
        if ((SogouIME.mTooltipAbove(ime) != null) && (SogouIME.mTooltipAbove(ime).isShowing())) {
            SogouIME.mTooltipAbove(ime).dismiss();
        }
        // This runs even when no tooltip was shown, so the popup dialog reference is reset on
        // every click.
        SogouIME.setPopupDialog(ime, (PopupDialog) null);
        if (SogouIME.editLog(ime) != null) {
            SogouIME.editLog(ime).clear();
        }
    }
}

/*
 * Click handler that dismisses the tooltip above the keyboard when it exists and is showing, then
 * sets the IME's popup dialog to null on every click.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles the close button on the tooltip popup.
 */
public class ImeCloseClickListener implements View.OnClickListener {

    final SogouIME ime;

    public ImeCloseClickListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View view) {
        if ((SogouIME.mTooltipAbove(ime) != null) && (SogouIME.mTooltipAbove(ime).isShowing())) {
            SogouIME.mTooltipAbove(ime).dismiss();
        }
        SogouIME.setPopupDialog(ime, (PopupDialog) null);
    }
}

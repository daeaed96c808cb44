/*
 * Closes the expression panel through the host IME when the back button is tapped, and does
 * nothing when there is no IME.
 */
package unnamed;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SymbolExpressionPanel owner;

    BackClickListener(SymbolExpressionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.service.ime != null) {
            this.owner.service.ime.hideExpressionPanel();
        }

    }
}

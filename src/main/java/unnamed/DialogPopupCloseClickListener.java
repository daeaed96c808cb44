/*
 * Dismisses the owning DialogPopupWindow on any click; the dismiss goes through SafePopupWindow,
 * which catches exceptions.
 */
package unnamed;

import android.view.View;

class DialogPopupCloseClickListener implements View.OnClickListener 
{    
	final DialogPopupWindow dialog;
    DialogPopupCloseClickListener(final DialogPopupWindow owner)
    {
		super(); 
		this.dialog=owner;
	}
    
    public void onClick(final View view) 
    {
        dialog.dismiss();
    }
}

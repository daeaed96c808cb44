package unnamed;

import android.view.View;

/**
 * Dismisses the owning dialog when the close icon is clicked.
 */
class DismissClickListener6 implements View.OnClickListener 
{    
	final DialogPopupWindow dialog;
    DismissClickListener6(final DialogPopupWindow owner)
    {
		super(); 
		this.dialog=owner;
	}
    
    public void onClick(final View view) 
    {
        dialog.dismiss();
    }
}

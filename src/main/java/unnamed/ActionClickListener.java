/*
 * Forwards every click to the preview activity's onActionClick, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

public class ActionClickListener implements View.OnClickListener 
{
    /**
     * The activity that receives each forwarded click.
     */
    final ExpressionPreviewActivity panel;
	public ActionClickListener(final ExpressionPreviewActivity panel){super(); this.panel=panel;}
	public void onClick(final View view) {
        this.panel.onActionClick();
    }
}

/*
 * Closes the preview screen on click by finishing the activity directly, with no handler message
 * in between.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;

public class PreviewCloseListener implements View.OnClickListener {

	final SymbolPreviewActivity activity;
	
	public PreviewCloseListener(SymbolPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        activity.finish();
    }

}

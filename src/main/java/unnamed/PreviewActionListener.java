/*
 * Handles a click by posting code 5 to the preview activity's UI handler, which
 * PreviewMessageHandler turns into a retry of the preview request.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;

public class PreviewActionListener implements View.OnClickListener {

	final SymbolPreviewActivity activity;
	
	public PreviewActionListener(SymbolPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(5);
    }

}

/*
 * Turns a click on the download control into message 2 with the current item's state in arg1.
 * PreviewMessageHandler cancels when that state is 3 and starts a download when it is 2.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;

public class PreviewDownloadClickListener implements View.OnClickListener {

	final SymbolPreviewActivity activity;
	
	public PreviewDownloadClickListener(SymbolPreviewActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        Message msg = SymbolPreviewActivity.getUiHandler(activity).obtainMessage();
        msg.what = 2;
        // The item is read without a null check, so a click needs a current item to be set.
        msg.arg1 = SymbolPreviewActivity.getCurrentItem(activity).state;
        SymbolPreviewActivity.getUiHandler(activity).sendMessage(msg);
    }
}

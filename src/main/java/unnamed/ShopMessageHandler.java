/*
 * Runs shop UI actions for numbered messages and holds the shop only through a weak reference, so
 * pending messages don't keep it reachable. Once the shop is collected, messages are dropped. The
 * codes cover the progress and content layouts, tab state, starting or cancelling a download,
 * single-row redraws, opening the preview screen for a row, error messages and a popup.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;
import com.sohu.inputmethod.expression.SymbolShop;

import java.lang.ref.WeakReference;

public class ShopMessageHandler extends Handler {
	
	WeakReference<SymbolShop> shopRef;
	SymbolShop currentShop;
	
	public ShopMessageHandler(SymbolShop shop) {
		this.shopRef = new WeakReference<SymbolShop>(shop);
	}
	
	@Override
    public void handleMessage(Message msg) {
		// Read once per message. A null result means the activity has been garbage collected.
		SymbolShop currentShop = shopRef.get();
		
		if (currentShop == null) {
			return;
		}
		
        switch (msg.what) {
            case 1:
                SymbolShop.showProgressLayout(currentShop);
                break;
            case 3:
                // Code 3 swaps in the content layout and refreshes the list only once an adapter
                // exists.
                if (SymbolShop.getAdapter(currentShop) != null) {
                	SymbolShop.showContentLayout(currentShop);
                    SymbolShop.getAdapter(currentShop).notifyDataSetChanged();
                }
                break;
            case 2:
                SymbolShop.applyTabState(currentShop, msg.arg1);
                break;
            // arg1 carries the item's download state
            case 4: {
                // arg1 is the item state, while arg2 and obj are passed on unchanged. State 3
                // cancels, 2 starts, and any other state is ignored.
                if (msg.arg1 == 3) {
                	SymbolShop.cancelDownload(currentShop, msg.arg2, (String) msg.obj);
                } else if (msg.arg1 == 2) {
                	SymbolShop.startDownload(currentShop, msg.arg2, (String) msg.obj);
                }
            } break;
            case 5:
                int pos = msg.arg1;
                SymbolShop.updateItemView(currentShop, pos);
                break;
            case 0: {
                int position = msg.arg1;
                // The position is bounds-checked against the item list before
                // SymbolPreviewActivity is opened with the row's package id and name as the pkg_id
                // and pkg_name extras.
                if (SymbolShop.getSymbolItems(currentShop) != null && position >= 0 && position < SymbolShop.getSymbolItems(currentShop).size()) {
                    String packageId = SymbolShop.getSymbolItems(currentShop).get(position).packageId;
                    String packageName = SymbolShop.getSymbolItems(currentShop).get(position).packageName;

                    Intent intent = new Intent();
                    intent.setClass(currentShop.getApplicationContext(), SymbolPreviewActivity.class);

                    intent.putExtra("pkg_id", packageId);
                    intent.putExtra("pkg_name", packageName);
                    currentShop.startActivity(intent);
                }
            } break;
            case 10:
            	currentShop.showErrorMessage(2, null);
                break;
            // Code 9 forwards the type from arg1, e.g. 4, 6 or 7 from ShopDownloadListener. Codes
            // 10 and 6 use the fixed types 2 and 1.
            case 9: {
                int errorType = msg.arg1;
                currentShop.showErrorMessage(errorType, null);
            } break;
            case 6:
            	currentShop.showErrorMessage(1, null);
                break;
            // Code 7 carries the package name that is posted on finish.
            case 7:
                String packageId = (String) msg.obj;
                currentShop.showErrorMessage(3, packageId);
                break;
            case 11:
                SymbolShop.showPopup(currentShop);
                break;
            case 8:
                SymbolShop.dismissPopup(currentShop);
                break;
        }
    }

}

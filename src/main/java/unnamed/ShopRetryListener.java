/*
 * Retries loading the shop. It posts code 1 so the progress layout shows first, then starts the
 * shop request again.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;

public class ShopRetryListener implements View.OnClickListener {

	final SymbolShop shop;
	
	public ShopRetryListener(SymbolShop shop) {
		this.shop = shop;
	}
	
	@Override
    public void onClick(View v) {
        SymbolShop.getHandler(shop).sendEmptyMessage(1);
        SymbolShop.startShopRequest(shop);
    }

}

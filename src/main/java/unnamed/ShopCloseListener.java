/*
 * Finishes the shop activity when the bound view is clicked, with no handler message in between.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;

public class ShopCloseListener implements View.OnClickListener {

	final SymbolShop shop;
	
	public ShopCloseListener(SymbolShop shop) {
		this.shop = shop;
	}
	
	@Override
    public void onClick(View v) {
        shop.finish();
    }
}

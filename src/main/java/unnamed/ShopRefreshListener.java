/*
 * On click, posts code 11 to the shop handler, which ShopMessageHandler maps to showing the popup.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;

public class ShopRefreshListener implements View.OnClickListener {

    final SymbolShop shop;

    public ShopRefreshListener(SymbolShop shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        SymbolShop.getHandler(shop).sendEmptyMessage(11);
    }

}

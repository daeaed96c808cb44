/*
 * Handles a tap on a whole cell. It counts the click in StatisticsData and posts a message with
 * code 0 and the flat item index in arg1 to the shop's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;
import com.sohu.inputmethod.settings.internet.StatisticsData;

class SymbolShopItemClickListener implements View.OnClickListener {

    final ShopGridAdapter outer;

    final int position;

    SymbolShopItemClickListener(final ShopGridAdapter outer, final int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Positions outside the current item list are dropped before any counting or messaging.
        if (position < 0 || position >= SymbolShop.getSymbolItems(this.outer.shop).size()) {
            return;
        }
        StatisticsData.getInstance(outer.context).symbolShopItemClickCount++;

        // The click is still counted when there is no handler to notify.
        if (SymbolShop.getHandler(this.outer.shop) != null) {
            Message msg = SymbolShop.getHandler(this.outer.shop).obtainMessage();
            msg.what = 0;
            msg.arg1 = position;
            SymbolShop.getHandler(this.outer.shop).sendMessage(msg);
        }
    }
}

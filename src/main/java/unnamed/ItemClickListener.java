/*
 * Sends a tap on a cell's label to the shop's handler as a message with code 4. The message
 * carries the item's state in arg1, its flat item index in arg2 and its id in obj, unlike the
 * whole-cell click, which sends code 0.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;

class ItemClickListener implements View.OnClickListener {

    final ShopGridAdapter outer;

    final ShopItem item;

    final int position;

    ItemClickListener(final ShopGridAdapter outer, final ShopItem item, final int position) {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // ButtonClick
        Message msg = SymbolShop.getHandler(this.outer.shop).obtainMessage();
        msg.what = 4;
        msg.arg1 = item.state;
        msg.arg2 = position;

        msg.obj = item.id;
        SymbolShop.getHandler(this.outer.shop).sendMessage(msg);
    }
}

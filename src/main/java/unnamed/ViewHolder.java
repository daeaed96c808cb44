/*
 * Caches the child views of one shop cell, or the icon of one expression panel row, so binds avoid
 * repeated findViewById calls.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.expression.SymbolShop;

public class ViewHolder {
    final SymbolShop shop;

    public RelativeLayout container;

    public ImageView image;

    public ProgressBar progress;

    public TextView label;

    /** The picture of an expression panel row (ExpressionPanel's adapters). */
    public ImageView icon;

    ViewHolder(final SymbolShop shop) {
        this.shop = shop;
    }

    /**
     * Holders built for the panel have a null shop, so any code reading shop must allow for that.
     */
    ViewHolder(final ExpressionPanel panel) {
        this.shop = null;
    }
}

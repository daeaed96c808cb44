package unnamed;

import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;

/** The picture panel's shop button: opens the shop (from the keyboard, so in a new task). */
class ShopButtonClickListener implements View.OnClickListener {
    final XiaomiExpressionView view;

    ShopButtonClickListener(XiaomiExpressionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.host.ime != null) {
            view.host.ime.onKeyActionFeedback(0);
        }
        Intent intent = new Intent(view.context.getApplicationContext(), SymbolShop.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.context.getApplicationContext().startActivity(intent);
    }
}

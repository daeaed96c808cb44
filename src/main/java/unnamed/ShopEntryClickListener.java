/*
 * Opens the SymbolShop activity when the shop entry is clicked. First it writes two settings and
 * raises a click counter. If the input method is present, it also gives key feedback and refreshes
 * the input view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * 表情商店入口点击事件
 */
class ShopEntryClickListener implements View.OnClickListener {
    final SymbolExpressionPanel panel;

    ShopEntryClickListener(final SymbolExpressionPanel symbolExpressionPanel) {
        this.panel = symbolExpressionPanel;
    }

    @Override
    public void onClick(View v) {
        SettingManager.getInstance(this.panel.context).setFlagD(false, false);
        SettingManager.getInstance(this.panel.context).setCountN(3, false);
        StatisticsData.getInstance(this.panel.context).shopEntryClickCount++;
        if (this.panel.service.ime != null) {
            this.panel.service.ime.onKeyActionFeedback(0);
            SogouIME.refreshInputView(this.panel.service.ime);
        }
        // The activity is started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is always needed. When the panel's firstLoad is true,
        // FLAG_ACTIVITY_CLEAR_TASK also clears the existing task.
        Intent intent = new Intent();
        intent.setClass(this.panel.context.getApplicationContext(), SymbolShop.class);
        if (this.panel.firstLoad) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.panel.context.getApplicationContext().startActivity(intent);
    }

}

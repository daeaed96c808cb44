/*
 * Opens the system settings screen on click. FLAG_ACTIVITY_NEW_TASK lets the settings screen start
 * in its own task rather than on top of the shop.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.sohu.inputmethod.expression.SymbolShop;

public class ShopSettingsListener implements View.OnClickListener {

	final SymbolShop shop;
	
	public ShopSettingsListener(SymbolShop shop) {
		this.shop = shop;
	}
	
	@Override
    public void onClick(View v) {
        Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shop.startActivity(settingIntent);
    }

}

/*
 * On a broadcast, and only while candidateCount is false, compares the theme-adaptation resource
 * flag with the saved keyboard theme preference and calls hideFanlingxiPanel(ime, true) on a
 * match.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ThemeStateReceiver extends BroadcastReceiver {

	final SogouIME ime;

	public ThemeStateReceiver(SogouIME ime){
		this.ime = ime;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!SogouIME.candidateCount(ime)) {
			boolean bCurAdaption = ime.getResources().getBoolean(R.bool.gcsetting_oem_theme_adapption_enabled);
			String currentKeyboardThemeKey = PreferenceManager.getDefaultSharedPreferences(SogouAppApplication.getAppContext()).getString(
					ime.getResources().getString(R.string.settings_keyboard_theme_key), "");
			// && binds tighter than ||, so this fires when adaptation is on and the theme key is
			// empty, or adaptation is off and the key is "black"; an unset preference reads as the
			// default.
			if (bCurAdaption
					&& currentKeyboardThemeKey.equals("")
					|| !bCurAdaption
					&& currentKeyboardThemeKey.equals("black"))
				SogouIME.hideFanlingxiPanel(ime, true);
		}

	}
}

/*
 * Consent prompt for data collection, kept as one shared instance. Accepting records consent
 * through setFlagZ. When the box is ticked, it also stores further options, turns the hotwords
 * switch on and starts the statistics SDK. Denying withdraws the same settings, turns hotwords off
 * and counts the refusal. Both paths write contacts settings only below Android 6.0 (API 23).
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.os.Build;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class MiStatPromptDialog extends SettingPromptDialog {
	
	private Context dialogContext;
	private static MiStatPromptDialog instance = null;
	
	private boolean enabled = false;
	
	private MiStatPromptDialog(Context context) {
		super(context);
		this.dialogContext = context;
		setMessageIfShown(R.string.mi_stat_prompt_agree);
		updateMessage(R.string.mi_stat_prompt_specified);
	}
	
	public static MiStatPromptDialog getInstance(Context context) {
		// This is not synchronized. A new instance is built when none exists or the stored one has
		// a null dialogContext; otherwise the context argument is ignored.
		if(instance == null || (instance != null && instance.getContext() == null)) {
			instance = new MiStatPromptDialog(context);
		}
		return instance;
	}
	
	public Context getContext() {
		return dialogContext;
	}

	@Override
	public void onAccept() {
		SettingManager.getInstance(dialogContext).setFlagZ(true, true);
		// A ticked box passes false here, and an unticked one passes true.
		SettingManager.getInstance(dialogContext).setDictProPromptEnabled(!isChecked(), true);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			SettingManager.getInstance(dialogContext).setContactsUploadAllowed(true, true);
			SettingManager.getInstance(dialogContext).setContactsPromptEnabled(!isChecked(), true);
		}
		if(isChecked()) {
			SettingManager.getInstance(dialogContext).saveStringSetting(String.valueOf(4), false);
			SettingManager.getInstance(dialogContext).setOptionU(true, false);
			HotwordsSwitchManager.getInstance(dialogContext).updateSwitch(true, null, true);
			HotwordsSwitchManager.getInstance(dialogContext).setEnabled(true);
			MiStatInterface.initialize(dialogContext.getApplicationContext(),"YOUR_MISTAT_APP_ID","YOUR_MISTAT_APP_KEY","ImeChannel");
			// 24*60*60*1000 is 86,400,000 ms, one day.
			MiStatInterface.setUploadPolicy(4, 24*60*60*1000L);
			MiStatInterface.enableLog();
		} else {
			// setOptionX(true) also runs in onDeny, so every answer except a ticked accept sets
			// it.
			SettingManager.getInstance(dialogContext).setOptionX(true);
		}
		// Permissions are requested at most once. The popup-shown flag is set right after the request, so
		// later accepts skip this block.
		if(SogouIME.instance != null && !SettingManager.getInstance(dialogContext).isLocationContactPopupShown()) {
			SogouIME.instance.requestPermissions();
			SettingManager.getInstance(dialogContext).setLocationContactPopupShown(true);
		}
	}

	@Override
	public void onDeny() {
		SettingManager.getInstance(dialogContext).setFlagZ(false, true);
		SettingManager.getInstance(dialogContext).setDictProPromptEnabled(true, true);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			SettingManager.getInstance(dialogContext).setContactsUploadAllowed(false, true);
			SettingManager.getInstance(dialogContext).setContactsPromptEnabled(true, true);
		}
		HotwordsSwitchManager.getInstance(dialogContext).updateSwitch(false, null, true);
		HotwordsSwitchManager.getInstance(dialogContext).setEnabled(false);
		SettingManager.getInstance(dialogContext).setOptionX(true);
		// The refusal counter grows by one per deny (for example, 2 becomes 3), and the current
		// time in epoch milliseconds is saved beside it.
		int count = SettingManager.getInstance(dialogContext).getDataConnectionRefuseCount();
		SettingManager.getInstance(dialogContext).setDataConnectionRefuseCount(count + 1);
		SettingManager.getInstance(dialogContext).setLastDataConnectionRefuseTime(System.currentTimeMillis());
	}

	@Override
	public void onToggled(boolean enabled) {
		
	}

	@Override
	public void onCheckChanged() {
		super.onCheckChanged();
	}

	public void sendShowRequest() {
		// Message 153 reaches a handler only if setHandler supplied one and the settings manager's
		// ROM check passes; otherwise nothing is sent.
		sendMessage(153);
	}

}

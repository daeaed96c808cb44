/*
 * Single-instance prompt that sets setOptionV and setOptionU together. Accepting turns both on,
 * enables prediction and refreshes the IME's cloud flags. Denying turns both off. It starts hidden
 * like the candidate prompts, and once built it ignores the context passed to later getInstance
 * calls.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class KeyboardPromptDialog extends SettingPromptDialog {
	
	private Context dialogContext;
	private volatile static KeyboardPromptDialog instance = null;
	
	private KeyboardPromptDialog(Context context) {
		super(context);
		this.dialogContext = context;
		// The updateMessage call below overwrites this text, leaving the keyboard message on the
		// dialog.
		setMessageIfShown(R.string.mi_stat_prompt_agree);
		updateMessage(R.string.mi_stat_prompt_keyboard);
		setHidden(true);
	}
	
	public static KeyboardPromptDialog getInstance(Context context) {
		if(instance == null) {
			synchronized (KeyboardPromptDialog.class) {
				if(instance == null) {
					instance = new KeyboardPromptDialog(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onAccept() {
		SettingManager.getInstance(dialogContext).setOptionV(true);
		SettingManager.getInstance(dialogContext).setOptionU(true, false);
		SettingManager.getInstance(dialogContext).setPredictionEnabled(true, false);
		SogouIME.instance.refreshCloudFlags();
	}
	
	@Override
	public void onDeny() {
		SettingManager.getInstance(dialogContext).setOptionV(false);
		SettingManager.getInstance(dialogContext).setOptionU(false, false);
	}

	@Override
	public void onToggled(boolean enabled) {
		
	}

	@Override
	public void onCheckChanged() {
		super.onCheckChanged();
	}

}

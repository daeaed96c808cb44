/*
 * Prompt for setOptionV, kept as one lazily created instance and built hidden. Accepting turns the
 * option on and enables prediction. When the candidate container is on screen, it also shows the
 * switch hint and refreshes emoji data if getBooleanSettingAP() is true. Denying turns the option
 * off. Unlike the candidate-mode prompt, it does not refresh cloud flags.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateViewPromptDialog extends SettingPromptDialog {
	
	private Context dialogContext;
	/**
	 * volatile makes the double-checked getInstance see a fully built instance. Context arguments
	 * after the first call are ignored.
	 */
	private volatile static CandidateViewPromptDialog instance = null;
	
	private CandidateViewPromptDialog(Context context) {
		super(context);
		this.dialogContext = context;
		setMessageIfShown(R.string.mi_stat_prompt_agree);
		updateMessage(R.string.mi_stat_prompt_candidate_view);
		setHidden(true);
	}
	
	public static CandidateViewPromptDialog getInstance(Context context) {
		if(instance == null) {
			synchronized (CandidateViewPromptDialog.class) {
				if(instance == null) {
					instance = new CandidateViewPromptDialog(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onAccept() {
		SettingManager.getInstance(dialogContext).setOptionV(true);
		SettingManager.getInstance(dialogContext).setPredictionEnabled(true, false);
		if(SogouIME.instance != null && SogouIME.instance.getCandidateContainer() != null && SogouIME.instance.getCandidateContainer().isShown()) {
			SogouIME.instance.showSwitchHint();
			if(SettingManager.getInstance(dialogContext).getBooleanSettingAP())
				SogouIME.instance.refreshEmojiData();
		}
	}
	
	@Override
	public void onDeny() {
		SettingManager.getInstance(dialogContext).setOptionV(false);
	}

	@Override
	public void onToggled(boolean enabled) {
		
	}

	@Override
	public void onCheckChanged() {
		super.onCheckChanged();
	}

}

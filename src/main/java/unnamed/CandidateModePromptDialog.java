/*
 * Prompt whose answer switches setOptionU, kept as one lazily created instance built hidden on the
 * base class's IME-side dialog. Accepting turns the option on, enables prediction and, when the
 * candidate container is on screen, shows the handwriting hint and may refresh emoji data. Denying
 * only turns the option off.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateModePromptDialog extends SettingPromptDialog {
	
	private Context dialogContext;
	/**
	 * volatile lets the double-checked getInstance publish a fully built object. After that, every
	 * call returns it and ignores its context argument.
	 */
	private volatile static CandidateModePromptDialog instance = null;
	
	private CandidateModePromptDialog(Context context) {
		super(context);
		this.dialogContext = context;
		// The updateMessage call below replaces this text, so the candidate-mode message is the
		// one the dialog keeps.
		setMessageIfShown(R.string.mi_stat_prompt_agree);
		updateMessage(R.string.mi_stat_prompt_candidate_mode);
		setHidden(true);
	}
	
	public static CandidateModePromptDialog getInstance(Context context) {
		if(instance == null) {
			synchronized (CandidateModePromptDialog.class) {
				if(instance == null)
					instance = new CandidateModePromptDialog(context);
			}
		}
		return instance;
	}

	@Override
	public void onAccept() {
		SettingManager.getInstance(dialogContext).setOptionU(true, false);
		SettingManager.getInstance(dialogContext).setPredictionEnabled(true, false);
		// Requires a live IME instance. Skipped when no instance is alive.
		if(SogouIME.instance != null)
			SogouIME.instance.refreshCloudFlags();
		if(SogouIME.instance != null && SogouIME.instance.getCandidateContainer() != null && SogouIME.instance.getCandidateContainer().isShown()) {
			SogouIME.instance.showHandwritingHint();
			if(SettingManager.getInstance(dialogContext).getBooleanSettingAP())
				SogouIME.instance.refreshEmojiData();
		}
	}
	
	@Override
	public void onDeny() {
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

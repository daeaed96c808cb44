/*
 * Dialog button handler that persists the IME counter through SettingManager when it changed since
 * construction, then closes the candidate popup, clears cloudOnlyEnabled and either resets
 * predictions or handles voice state. Its steps match those of ImeDialogCancelListener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ImeDialogOkListener implements DialogInterface.OnClickListener {

    final SogouIME ime;
    final int initialValue;
    final Context context;

    public ImeDialogOkListener(SogouIME ime, int initialValue, Context context) {
        this.ime = ime;
        this.initialValue = initialValue;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIME.lastLanguage(ime, 0);
        int currentCounter = SogouIME.counter(ime);
        int savedInitial = initialValue;
        // initialValue is fixed when the listener is built; e.g. 1 against a current counter of 4
        // saves "4" and reports 4.
        if (currentCounter != savedInitial) {
            ime.checkNetworkState();
            SettingManager settingMgr = SettingManager.getInstance(context);
            String counterStr = Integer.toString(SogouIME.counter(ime));
            settingMgr.saveStringSetting(counterStr, false);
            ime.onInputStateChanged(SogouIME.counter(ime));
        }
        ime.dismissCandidatePopup();
        SogouIME.cloudOnlyEnabled = false;
        // pendingNetReset is static state shared across the IME, and it picks between the reset
        // path and handleVoiceState.
        if (SogouIME.pendingNetReset) {
            SogouIME.predictionView(ime).getManager().reset();
            SogouIME.showCandidatesNow(ime);
            SogouIME.dismissDialogs(ime);
        } else {
            SogouIME.handleVoiceState(ime);
        }
    }
}

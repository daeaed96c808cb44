/*
 * Receiver for system-dialog close broadcasts that reads the "reason" extra. It saves keyboard
 * settings when the global-actions dialog opens over a visible keyboard, and closes dialogs and
 * hides the IME on home or recent-apps.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CloseSystemDialogsReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public CloseSystemDialogsReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SogouIME.instance != null) {
            SogouIME.log(ime, "mCloseSystemDialogsReceiver action = " + intent.getStringExtra("reason"));
            String reason = intent.getStringExtra("reason");
            // Settings are saved only for "globalactions", only while the keyboard view is shown
            // or the input view is up, and only if settings exist.
            if ((SogouIME.keyboardView(ime) != null && SogouIME.keyboardView(ime).isShown() || ime.isInputViewShown()) && "globalactions".equals(intent.getStringExtra("reason")) && SogouIME.keyboardSettings(ime) != null) {
                KeyboardSettings.saveSettings(SogouIME.keyboardSettings(ime));
            }
            // TextUtils.equals accepts a null reason, which matches neither value, so a broadcast
            // without the extra hides nothing.
            if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
                SogouIME.updateVibration(ime);
                ime.dismissDialogs();
                ime.requestHideSelf(0);
            }
        }
    }
}

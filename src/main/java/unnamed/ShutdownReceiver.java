/*
 * Receiver for device shutdown that persists IME state before power-off: it saves the user
 * dictionary, candidates, logs, statistics, drawables, sync data and keyboard settings. It then
 * releases the shortcut view, the engine interface and DataManager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ShutdownReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public ShutdownReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SogouIME.instance != null) {
            SogouIME.log(this.ime, "onReceive mShutDownReceiver");
            // Each IME-held component is null-checked, because shutdown can arrive before that
            // part has been created.
            if (SogouIME.engine(this.ime) != null) {
                SogouIME.engine(this.ime).SaveUserDict("EXAMPLE-IME:mShutDownReceiver:onReceive", true);
            }
            if (SogouIME.handler(this.ime) != null) {
                // Message 42 is only queued here; it runs after this method returns, when the
                // engine and DataManager below have already been released.
                SogouIME.handler(this.ime).sendEmptyMessage(42);
            }
            if (SogouIME.candidateManager(this.ime) != null) {
                SogouIME.candidateManager(this.ime).save(true, true);
            }
            ClickLogger.getInstance().flush();
            MiAdStatisticStore.getInstance(this.ime.getApplicationContext()).save();
            DrawableUtils.flush();
            this.ime.saveState();
            if (AppInfo.isSyncEnabled(this.ime.getApplicationContext())) {
                SyncManager.getInstance(this.ime.getApplicationContext()).save();
            }
            if (SogouIME.keyboardSettings(this.ime) != null) {
                KeyboardSettings.saveSettings(SogouIME.keyboardSettings(this.ime));
            }
            if (SogouIME.shortcutView(this.ime) != null) {
                SogouIME.shortcutView(this.ime).release();
            }
            // The engine interface and DataManager are released last, after every save above has
            // used them.
            IMEInterface.releaseInstance();
            DataManager.release();
        }
    }
}

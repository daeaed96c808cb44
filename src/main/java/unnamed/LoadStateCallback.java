/*
 * Data callback that stores the reported load state on the IME and saves it as an integer setting
 * under a key read from a string resource; the data bytes are ignored.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class LoadStateCallback implements DataCallback {

    final SogouIME ime;

    public LoadStateCallback(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onResult(int loadState, byte[] data, Context context) {
        ime.loadState = loadState;
        SettingManager.getInstance(context).setIntSetting(
                ime.getString(R.string.setting_category_loadstate), loadState, true);
    }
}

/*
 * Lazily created singleton that gates background uploads of a file path. It checks the path and
 * Wi-Fi, raises a persisted upload counter, and starts a SendTask thread that shares this object's
 * preferences and editor.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

public class LimitedSender {
    private static LimitedSender instance;
    SharedPreferences.Editor editor;
    /**
     * Field initializers run before the constructor body, so prefs already exists when the editor
     * is taken from it.
     */
    Context context = SogouAppApplication.getAppContext();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

    public static LimitedSender getInstance() {
        if (instance == null) {
            instance = new LimitedSender();
        }
        return instance;
    }

    private LimitedSender() {
        this.editor = this.prefs.edit();
    }

    public void upload(String path) {
        if (path != null && path.length() != 0 && ((path == null || !path.contains("sgim_gd_em_wx.bin")) && Environment.isNetworkAvailable(this.context) && Environment.isWifiConnected(this.context))) {
            int uploadCount = this.prefs.getInt(this.context.getString(R.string.xiaomi_ci_upload_count), 0);
            // Stored values 0 through 30 pass, so starting from 0 the 32nd call is refused. The
            // count rises before the send, whatever its result.
            if (uploadCount <= 30) {
                uploadCount++;
                this.editor.putInt(this.context.getString(R.string.xiaomi_ci_upload_count), uploadCount);
                this.editor.commit();
                new Thread(new SendTask(this, path)).start();
            }
        }
    }
}

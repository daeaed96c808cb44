package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Hands the cloud input's candidate to the candidate bar again once the bar has been re-themed, so
 * it shows in the new skin.
 */
public class CloudInputRouter {
    private static CloudInputRouter instance;

    public static synchronized CloudInputRouter getInstance(Context context) {
        if (instance == null) {
            instance = new CloudInputRouter();
        }
        return instance;
    }

    public void dispatch() {
        SogouIME ime = SogouIME.getSogouIME();
        if (ime != null) {
            ime.refreshCloudCandidate();
        }
    }
}

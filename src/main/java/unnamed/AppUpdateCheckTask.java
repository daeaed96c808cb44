package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.util.HashMap;

/**
 * Asks the server for the newest app (softwareupdate) after the server said this one is too old,
 * and hands a found version to AutoUpgradeReceiver, which offers it to the user.
 */
public class AppUpdateCheckTask extends Thread {
    private final Context context;

    public AppUpdateCheckTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        InternetConnection connection = new InternetConnection(this.context, Environment.MESSAGE_FILE_PATH);
        if (connection.fetchStatus() != 200) {
            return;
        }
        HashMap<String, String> result = connection.getResultMap();
        if (result == null || result.get("updateurl") == null) {
            return;
        }
        Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.newsoftware");
        intent.putExtra("sogou.upgrade.tips", result.get("updatetips"));
        intent.putExtra("sogou.upgrade.url", result.get("updateurl"));
        intent.putExtra("sogou.upgrade.type", result.get("updatetype"));
        intent.putExtra("sogou.upgrade.apkmd5", result.get("apkmd5"));
        this.context.sendBroadcast(intent);
    }
}

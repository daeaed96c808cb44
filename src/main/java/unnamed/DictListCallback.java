/*
 * Answers a prompt. Confirming opens the dictionary activity and counts the open in the statistics
 * singleton, and cancelling does nothing.
 */
package unnamed;

import android.content.Intent;

import com.sohu.inputmethod.dict.LBSDictProActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class DictListCallback implements ActionCallback {
   final SogouIMESettings settings;

    public DictListCallback(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public void onConfirm() {
        try {
            Intent i = new Intent(this.settings, LBSDictProActivity.class);
            // The activity starts as a new task with any existing task cleared. If starting it
            // throws, the exception is ignored and the count below still goes up.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.settings.startActivity(i);
        }
        catch(Exception e) {
        }
        StatisticsData.getInstance(this.settings.getApplicationContext()).cellDictListOpenTimes += 1;
    }

    @Override
    public void onCancel() {
    }
}

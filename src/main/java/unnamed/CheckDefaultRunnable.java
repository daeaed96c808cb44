/*
 * Runs after a screen-on delay and decides whether to prompt again. While prompt info exists and
 * this input method is not the system default, it may open the start activity. Once it is the
 * default, it drops the prompt info so later checks do nothing.
 */
package unnamed;

import android.content.Intent;

import com.sohu.inputmethod.settings.status.StartSogouIMEActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

class CheckDefaultRunnable implements Runnable {

    final ScreenOnReceiver receiver;

    CheckDefaultRunnable(ScreenOnReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.service.promptInfo != null) {
            //检测当前输入法是否为系统默认输入法
            if (!Environment.checkDefault(receiver.service.getApplicationContext())) {
                // Only prompts that have content and a null or empty extra open the activity.
                if (receiver.service.promptInfo.content != null && (receiver.service.promptInfo.extra == null
                        || receiver.service.promptInfo.extra != null && receiver.service.promptInfo.extra.length() == 0)) {
                    Intent toStartSoIME = new Intent(receiver.service.getApplicationContext(),
                            StartSogouIMEActivity.class);
                    // Needed because the activity is started from the application context rather
                    // than from an activity.
                    toStartSoIME.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    receiver.service.getApplicationContext().startActivity(toStartSoIME);
                }
            } else {
                receiver.service.promptInfo = null;
            }
        }
    }

}

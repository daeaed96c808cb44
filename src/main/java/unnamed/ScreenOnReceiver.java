/*
 * Reacts to the screen turning on by scheduling a default input method check on the status
 * service's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.settings.status.SogouStatusService;

/**
 * 屏幕点亮后检测当前输入法是否为系统默认
 */
public class ScreenOnReceiver extends BroadcastReceiver {

    final SogouStatusService service;

    public ScreenOnReceiver(SogouStatusService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SogouStatusService.log(service ,"onReceive mScreenOnReceiver");
        // With no handler set, the broadcast is only logged and no check runs.
        if (SogouStatusService.getHandler(service) != null) {
            // 延迟 2 秒后检测
            SogouStatusService.getHandler(service).postDelayed(new CheckDefaultRunnable(this), 2000);
        }
    }
}

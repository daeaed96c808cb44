/*
 * Dialog button handler that reacts to any button press the same way. It starts installing the APK
 * at the environment's fixed APK path through the receiver's context, then cancels the
 * notification with id 3.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CommonUtil;

public class ApkInstallListener implements DialogInterface.OnClickListener
{
    final AutoUpgradeReceiver receiver;

    public ApkInstallListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * 构造安装apk下载服务提示对话框的对话框选择项目监听
     */
    public void onClick(DialogInterface aDialog, int aState) {
        CommonUtil.installApk(AutoUpgradeReceiver.getContext(receiver), Environment.APK_FILE_PATH);
        NotificationManager notificationManager = (NotificationManager)AutoUpgradeReceiver.getContext(receiver).getSystemService(Context.NOTIFICATION_SERVICE);
        // The id passed here has to match the id the notification was posted under, or that
        // notification stays visible.
        notificationManager.cancel(3);
    }
};

/*
 * Handles the share popup's QQ button. It looks up the com.tencent.mobileqq package and shows the
 * not-installed toast if the lookup fails; otherwise it sends cloud statistics for share.shareData
 * and calls shareToQq.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class QqShareClickListener implements View.OnClickListener {
    final WeChatSharePopup share;

    QqShareClickListener(WeChatSharePopup share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        try {
            // share.packageManager is cleared by WeChatSharePopup.release, so this handler depends
            // on the popup not having been released; a missing package arrives as
            // NameNotFoundException.
            PackageInfo packageInfo = share.packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            if (packageInfo == null) {
                Toast.makeText(share.context, R.string.tencent_qq_not_install_warning, Toast.LENGTH_SHORT).show();
            } else {
                if (SogouIME.instance != null) {
                    SogouIME.instance.sendCloudStatistics(share.shareData, 4);
                }
                share.shareToQq();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(share.context, R.string.tencent_qq_not_install_warning, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the share_to_friend_session button. It looks up the com.tencent.mm package and shows the
 * not-installed toast if the lookup fails; otherwise it sends cloud statistics for share.shareData
 * and shares to the WeChat timeline scene.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

class WeChatTimelineClickListener implements View.OnClickListener {
    final WeChatSharePopup share;

    WeChatTimelineClickListener(WeChatSharePopup share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        try {
            // share.packageManager is null after WeChatSharePopup.release, so this handler depends
            // on the popup still being live; a missing package surfaces as NameNotFoundException.
            PackageInfo packageInfo = share.packageManager.getPackageInfo("com.tencent.mm", 0);
            if (packageInfo == null) {
                Toast.makeText(share.context, R.string.wechat_not_install_warning, Toast.LENGTH_SHORT).show();
            } else {
                // Statistics are skipped when SogouIME.instance is null, but the timeline share
                // still goes ahead.
                if (SogouIME.instance != null) {
                    SogouIME.instance.sendCloudStatistics(share.shareData, 4);
                }
                share.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(share.context, R.string.wechat_not_install_warning, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Implements SharePicCallback by passing every argument unchanged to ShareHelper.shareToApp.
 */
package unnamed;

import android.app.Activity;

import com.lormetec.callback.SharePicCallback;

final class ShareCallbackImpl implements SharePicCallback {

    @Override
    public void sharePic(Activity activity, String packageName, String className, String picPath, boolean isEmotion) {
        ShareHelper.shareToApp(activity, packageName, className, picPath, isEmotion);
    }

}

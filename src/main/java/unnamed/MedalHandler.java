/*
 * Runs on the medal activity's handler and dispatches on msg.what. Codes 1 and 2 set bitmaps on
 * views, 3 picks between showing medals and a load-failure view, and 4 drives the share-layer clip
 * animation. Code 4 is first sent by MedalImageShareListener, and code 2 by MedalImageCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sohu.inputmethod.account.MyCenterMedalActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * 勋章页面消息处理类
 *
 */
public class MedalHandler extends Handler {
    
    final MyCenterMedalActivity activity;
    
    public MedalHandler(final MyCenterMedalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The bitmap is set only if the image view exists and the bitmap is non-null and not
            // recycled.
            case 1:
                Bitmap bm = (Bitmap) msg.obj;
                if (activity.medalImageView != null && bm != null && !bm.isRecycled()) {
                    activity.medalImageView.setImageDrawable(new BitmapDrawable(bm));
                }
                break;
            case 4:
                // shrink the share layer step by step until it is gone
                ClipDrawable cd = (ClipDrawable) msg.obj;
                // ClipDrawable levels span 0 to 10000. From 10000 the level drops 2000 every 50
                // ms: 8000, 6000, 4000, 2000, 0. The message after that sees 0, shows the toast
                // and ends the animation.
                int level = cd.getLevel();
                if (level <= 0) {
                    Toast.makeText(activity.getApplicationContext(),
                            R.string.medal_share_layer_complete, Toast.LENGTH_SHORT).show();
                    activity.handler.removeMessages(4);
                    activity.onShareAnimationEnd();
                } else {
                    level -= 2000;
                    cd.setLevel(level);
                    Message resMsg = activity.handler
                            .obtainMessage(4);
                    resMsg.obj = cd;
                    activity.handler.sendMessageDelayed(resMsg,
                            50L);
                }
                break;
            // The bitmap comes from the message data under "KEY_SET_IMG" and the target view from
            // obj, matching what MedalImageCallback puts in.
            case 2:
                bm = (Bitmap) msg.getData().getParcelable("KEY_SET_IMG");
                HotdictImageView iv = (HotdictImageView) msg.obj;
                if (iv != null && bm != null) {
                    iv.setImageDrawable(new BitmapDrawable(bm));
                }
                break;
            // arg1 values 78 and 83 both lead to showMedals; any other value shows the load-failed
            // view.
            case 3:
                if (msg.arg1 == 78) {
                    activity.showMedals();
                } else if (msg.arg1 == 83) {
                    activity.showMedals();
                } else {
                    activity.showLoadFailed();
                }
                break;
            default:
                break;
        }
    }
}

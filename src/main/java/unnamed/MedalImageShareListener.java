/*
 * Click listener that counts the share, shares the image at its path, and starts the share-layer
 * animation on the given view.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.sohu.inputmethod.account.MyCenterMedalActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

/**
 * 分享监听
 *
 */
public class MedalImageShareListener implements View.OnClickListener {
    
    final MyCenterMedalActivity activity;
    
    final String path;
    
    final View imageView;
    
    public MedalImageShareListener(final MyCenterMedalActivity activity, final String path, final View v) {
        this.activity = activity;
        this.path = path;
        this.imageView = v;
    }
    
    @Override
    public void onClick(View v) {
        StatisticsData.getInstance(activity.getApplicationContext()).oh++;
        // The counter increment happens before the share call, so it counts every click whatever
        // the share does.
        ImageStore.getInstance(activity.getApplicationContext()).shareImage(path);
        // start the share layer animation on the clicked view's background
        Message msg = activity.handler.obtainMessage(4);
        // MedalHandler casts this background to ClipDrawable, so the view passed in must have a
        // ClipDrawable background.
        msg.obj = imageView.getBackground();
        activity.handler.sendMessage(msg);
    }
}

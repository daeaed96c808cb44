/*
 * Receives loaded bitmaps and forwards each one with its target view to the medal activity's
 * handler as message code 2, so MedalHandler performs the view update.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sohu.inputmethod.account.MyCenterMedalActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

public class MedalImageCallback implements BitmapLoadListener {
    
    final MyCenterMedalActivity activity;
    
    public MedalImageCallback(final MyCenterMedalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBitmapLoaded(HotdictImageView view, Bitmap bitmap) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 2;
        msg.obj = view;
        // The bitmap goes into the message's data bundle under the key MedalHandler reads back,
        // and the view travels in obj.
        msg.getData().putParcelable("KEY_SET_IMG", bitmap);
        activity.handler.sendMessage(msg);
    }
}

/*
 * Passes a finished bitmap load on to the HomeThemePage handler instead of touching the view here.
 * It packs the load into a what-2 message whose obj is the target image view and whose data bundle
 * holds the bitmap under "KEY_SET_IMG".
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

public class HomeThemeImageLoadCallback implements BitmapLoadListener {
    final HomeThemePage controller;

    public HomeThemeImageLoadCallback(HomeThemePage controller) {
        this.controller = controller;
    }

    @Override
    public void onBitmapLoaded(HotdictImageView imageView, Bitmap bitmap) {
        // obtainMessage binds the message to controller.handler, so that handler's handleMessage
        // receives it on the handler's own thread.
        Message message = controller.handler.obtainMessage();
        message.what = 2;
        message.obj = imageView;
        message.getData().putParcelable("KEY_SET_IMG", bitmap);
        controller.handler.sendMessage(message);
    }
}

/*
 * Dispatches messages to views of a HomeThemePage on this handler's thread. Message 1 puts the
 * bitmap in obj into the page's preview image. Message 2 puts the bitmap stored under KEY_SET_IMG
 * in the message bundle into the image view passed as obj. Message 3 calls one of two owner
 * methods, chosen by arg1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

class HomeThemePageHandler extends Handler {
    
    final HomeThemePage owner;

    HomeThemePageHandler(HomeThemePage param) {
        super();
        owner = param;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bitmap bgImg = (Bitmap) msg.obj;
                // A recycled bitmap can't be drawn, so it is skipped, as is a missing preview view
                // or bitmap.
                if (owner.previewImage != null && bgImg != null && !bgImg.isRecycled())
                    owner.previewImage.setImageDrawable(new BitmapDrawable(bgImg));
                break;
            case 2:
                Bundle bundle = msg.getData();
                Bitmap img = (Bitmap) bundle.getParcelable("KEY_SET_IMG");
                HotdictImageView ptr = (HotdictImageView) msg.obj;
                if (ptr != null && img != null)
                    ptr.setImageDrawable(new BitmapDrawable(img));
                break;
            case 3:
                try {
                    // Codes 78, 84 and 83 go to handleSpecialCode and any other arg1 goes to
                    // handleDefaultCode. An exception from either is caught here, so it never
                    // leaves handleMessage.
                    if (msg.arg1 == 78 || msg.arg1 == 84 || msg.arg1 == 83)
                        owner.handleSpecialCode();
                    else
                        owner.handleDefaultCode();
                } catch (Exception exception) {
                }
                break;
        }
    }
}

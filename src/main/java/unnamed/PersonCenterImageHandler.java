/*
 * Handler that receives a portrait bitmap in message 1, scales it to fit the portrait view, and
 * shows it through the skin filter. Once scaling has run, the source bitmap is recycled, so the
 * sender must not use it afterwards. Other message codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;

public class PersonCenterImageHandler extends Handler {

    final PlatformPersonCenterEntranceView view;

    public PersonCenterImageHandler(PlatformPersonCenterEntranceView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                Bitmap bitmap = (Bitmap) msg.obj;

                // A null or already recycled bitmap is dropped with no change to the view.
                if (bitmap != null
                        && !bitmap.isRecycled()) {
                    if (PlatformPersonCenterEntranceView.getPortraitView(view) != null) {
                        // The target side is the smaller of the layout width and height, each
                        // reduced by the density. Example: 60x50 params at density 2.0 give 58 and
                        // 48, so size is 48.
                        int width = (int) (PlatformPersonCenterEntranceView.getPortraitView(view).getLayoutParams().width - PlatformPersonCenterEntranceView.getDensity(view));
                        int height = (int) (PlatformPersonCenterEntranceView.getPortraitView(view).getLayoutParams().height - PlatformPersonCenterEntranceView.getDensity(view));
                        int size = width < height ? width : height;
                        Bitmap toShow = BitmapUtils.scaleToSize(bitmap, size);
                        // The source is recycled even if the view is no longer shown, so every
                        // bitmap that reaches scaling is freed here.
                        bitmap.recycle();
                        // Visibility is checked after scaling; a view that is null or hidden keeps
                        // its previous drawable.
                        if (PlatformPersonCenterEntranceView.getPortraitView(view) != null
                                && PlatformPersonCenterEntranceView.getPortraitView(view).isShown()) {
                            BitmapDrawable bd = new BitmapDrawable(PlatformPersonCenterEntranceView.getHostContext(view).getResources(), toShow);
                            PlatformPersonCenterEntranceView.getPortraitView(view).setImageDrawable(SkinDrawableFilter.filterDrawable(bd));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}

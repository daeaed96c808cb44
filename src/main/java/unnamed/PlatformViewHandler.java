/*
 * Handler for the platform view's message codes. Code 1 hovers an item and 3 disables an item
 * feature. Code 4 installs a rounded portrait as the person center icon, 6 resets the tip, and 7
 * performs an item action and resets touch state. Other codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.platform.PlatformView;

public class PlatformViewHandler extends Handler {

    final PlatformView view;

    public PlatformViewHandler(PlatformView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PlatformView.notifyHoverItem(view, msg.arg1);
                break;
            case 3:
                // Ids of zero or below are skipped.
                if (msg.arg1 > 0) {
                    PlatformView.disableItemFeature(view, msg.arg1);
                }
                break;
            case 4:
                if (msg.obj != null) {
                    Bitmap portrait = (Bitmap) msg.obj;
                    // Corner radius is three density units, e.g. 6.0 pixels at density 2.0.
                    float size = 3.0F * PlatformView.getDensity(view);
                    portrait = BitmapUtils.roundCorners(portrait, size, true);
                    BitmapDrawable bd = new BitmapDrawable(portrait);
                    OpenPlatformItems.PERSON_CENTER.setIcon(bd);
                    view.invalidate();
                }
                break;
            case 6:
                // Drops any further queued 6 messages, so a burst of them leads to one tip reset.
                removeMessages(6);
                view.resetTip();
                break;
            case 7: {
                int index = msg.arg1;
                PlatformView.performItemActionFor(view, index);
                // After the action, the touched index becomes -1, the pending flag false and the
                // press count zero, and then the view refreshes, so the next touch starts from a
                // clean state.
                PlatformView.setTouchedItem(view, -1);
                PlatformView.setPendingFlag(view, false);
                PlatformView.setPressCount(view, 0);
                view.refreshView();
                break;
            }
            default:
                break;
        }
    }

}

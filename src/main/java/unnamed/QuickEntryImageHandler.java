/*
 * Handles what-1 messages carrying a bitmap and shows that bitmap, with rounded corners, in a
 * QuickEntryView's image view; other codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.ui.QuickEntryView;

public class QuickEntryImageHandler extends Handler 
{
    final QuickEntryView entryView;
    
    public QuickEntryImageHandler(final QuickEntryView view) {
        // The no-argument Handler binds to the constructing thread's Looper.
        super();
        this.entryView =view;
    }
    
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                final Bitmap obj = (Bitmap)message.obj;
                if (QuickEntryView.getImageView(this.entryView) != null && obj != null && !obj.isRecycled()) {
                    // Corner radius is three times the view's density, so density 2.0 gives 6. A
                    // null or recycled bitmap, or a missing image view, is skipped.
                    QuickEntryView.getImageView(this.entryView).setImageDrawable(new BitmapDrawable(BitmapUtils.roundCorners(obj, QuickEntryView.getDensity(this.entryView) * 3.0f, true)));
                    break;
                }
                break;
            }
        }
    }
}

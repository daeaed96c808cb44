/*
 * Applies results to the home activity's UI on the handler's thread. Message 1 sets the portrait
 * bitmap if both the view and an unrecycled bitmap exist, and message 2 sets a bitmap bundled
 * under "KEY_SET_IMG" on the image view it carries. Message 3 picks a result handler from arg1.
 * The numbering differs from GradeHandler, where the bundled image is message 3.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.account.MyCenterHomeActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

public class HomeHandler extends Handler {
    
    final MyCenterHomeActivity activity;
    
    public HomeHandler(MyCenterHomeActivity mycenterhomeactivity)
    {
        activity = mycenterhomeactivity;
    }

    @Override
    public void handleMessage(Message message) 
    {
        switch (message.what)
        {
        default:
            break;
        // Recycled bitmaps are ignored so that nothing draws freed memory.
        case 1:
        {
            Bitmap bitmap = (Bitmap)message.obj;
            if (MyCenterHomeActivity.getPortraitView(activity) != null && bitmap != null && !bitmap.isRecycled())
            {
                MyCenterHomeActivity.getPortraitView(activity).setImageDrawable(new BitmapDrawable(bitmap));
            }
            break;
        }
        
        case 2:
        {
            Bitmap bitmap = (Bitmap)message.getData().getParcelable("KEY_SET_IMG");
            HotdictImageView imageView = (HotdictImageView)message.obj;
            if (imageView != null && bitmap != null)
            {
                imageView.setImageDrawable(new BitmapDrawable(bitmap));
            }
            break;
        }
            
        // arg1 values 78, 84 and 83 go to handleSpecialResult, and every other value goes to
        // handleNormalResult.
        case 3:
            if (message.arg1 == 78)
            {
                MyCenterHomeActivity.handleSpecialResult(activity);
            }
            else if (message.arg1 == 84)
            {
                MyCenterHomeActivity.handleSpecialResult(activity);
            }
            else if (message.arg1 == 83)
            {
                MyCenterHomeActivity.handleSpecialResult(activity);
            }
            else
            {
                MyCenterHomeActivity.handleNormalResult(activity);
            }
        }
    }
}

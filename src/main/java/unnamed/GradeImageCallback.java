/*
 * Receives a loaded bitmap for the grade screen and forwards it to the activity's message handler
 * as a what=3 message, with the bitmap bundled under "KEY_SET_IMG". GradeHandler's case 3 then
 * sets it on the image view on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sohu.inputmethod.account.MyCenterGradeActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

public class GradeImageCallback implements BitmapLoadListener
{
    final MyCenterGradeActivity activity;
    public GradeImageCallback(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public void onBitmapLoaded(HotdictImageView imageview, Bitmap bitmap)
    {
        Message message = MyCenterGradeActivity.getMessageHandler(activity).obtainMessage();
        message.what = 3;
        message.obj = imageview;
        message.getData().putParcelable("KEY_SET_IMG", bitmap);
        MyCenterGradeActivity.getMessageHandler(activity).sendMessage(message);
    }
}

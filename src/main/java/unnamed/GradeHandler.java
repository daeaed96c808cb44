/*
 * Applies results to the grade activity's UI on the handler's thread. Message 1 sets the portrait
 * bitmap and message 4 sets the grade image bitmap, each only when both the view and an unrecycled
 * bitmap exist. Message 2 picks a result handler from arg1, and message 3 sets a bitmap that
 * GradeImageCallback bundled under "KEY_SET_IMG". Messages with other codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.account.MyCenterGradeActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

public class GradeHandler extends Handler
{
    final MyCenterGradeActivity activity;
    public GradeHandler(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            // Bitmaps that have already been recycled are skipped, since drawing them would fail.
            case 1:
                Bitmap bitmap = (Bitmap)message.obj;
                if (MyCenterGradeActivity.getPortraitView(activity) != null && bitmap != null && !bitmap.isRecycled())
                {
                    MyCenterGradeActivity.getPortraitView(activity).setImageDrawable(new BitmapDrawable(bitmap));
                }
                break;
            // arg1 values 78 and 83 both go to handleSpecialResult, and every other value goes to
            // handleNormalResult.
            case 2:
                if (message.arg1 == 78)
                {
                    MyCenterGradeActivity.handleSpecialResult(activity);
                } else
                if (message.arg1 == 83)
                {
                    MyCenterGradeActivity.handleSpecialResult(activity);
                } else
                {
                    MyCenterGradeActivity.handleNormalResult(activity);
                }
                break;
            // The bundle key must equal the one GradeImageCallback writes.
            case 3:
                Bitmap bitmap1 = (Bitmap)message.getData().getParcelable("KEY_SET_IMG");
                HotdictImageView hotdictimageview = (HotdictImageView)message.obj;
                if (hotdictimageview != null && bitmap1 != null)
                {
                    hotdictimageview.setImageDrawable(new BitmapDrawable(bitmap1));
                }
                break;
            case 4:
                Bitmap bitmap2 = (Bitmap)message.obj;
                if (MyCenterGradeActivity.getGradeImageView(activity) != null && bitmap2 != null && !bitmap2.isRecycled())
                {
                    MyCenterGradeActivity.getGradeImageView(activity).setImageDrawable(new BitmapDrawable(bitmap2));
                }
                break;
        }
    }
}

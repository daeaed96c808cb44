/*
 * Applies person-center updates by message code: 1 swaps in a new avatar drawable, 2 reacts to a
 * share result, 3 sets a bitmap on a given view, and 4 closes the progress dialog and passes on
 * the share image path. Each case reads its payload from its own slot: obj for the bitmap, view or
 * path, arg1 for the share result, and the data bundle for the view's bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.account.PersonCenterShowActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;
import com.sohu.inputmethod.settings.internet.StatisticsData;

public class PersonCenterHandler extends Handler{
	
	final PersonCenterShowActivity activity;

	public PersonCenterHandler(PersonCenterShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1: // 刷新头像
			    Bitmap bitmap = (Bitmap)msg.obj;
			    // A recycled bitmap can't be drawn, so it is skipped, as are a null avatar view
			    // and a null bitmap.
			    if(null != PersonCenterShowActivity.getAvatarView(activity) && null != bitmap && !bitmap.isRecycled())
			    {
			        // The drawable is stored on the activity first and then read back, so the view
			        // shows the same instance the activity keeps.
			        PersonCenterShowActivity.setAvatarDrawable(activity, new BitmapDrawable(bitmap));
			        PersonCenterShowActivity.getAvatarView(activity).setImageDrawable(PersonCenterShowActivity.getAvatarDrawable(activity));
			    }
			    break;
			case 2:  // 按分享平台处理结果
			    // Only arg1 values 78 and 84 count as success and raise the share counter; 83
			    // takes its own completion path, and any other value is treated as failure.
			    if(msg.arg1 == 78
			       || msg.arg1 == 84)
			    {
	                PersonCenterShowActivity.onShareSucceeded(activity);
	                PersonCenterShowActivity.refreshShareState(activity);
	                StatisticsData.getInstance(activity.getApplicationContext()).shareCount++;
                }
	            else if(msg.arg1 == 83)
	            {
                     PersonCenterShowActivity.onShareCompleted(activity);
	            }
	            else
	            {
	                PersonCenterShowActivity.onShareFailed(activity);
	            }
			    break;
			case 3: // 刷新自定义组件图片
			    Bundle data = msg.getData();
			    // The key must match the one ImageSetterCallback writes, or the bitmap comes back
			    // null and nothing is set.
			    Bitmap bitmapIcon = (Bitmap)data.getParcelable("KEY_SET_IMG");
			    HotdictImageView view = (HotdictImageView)msg.obj;
			    if(view != null && bitmapIcon != null)
			    {
			        view.setImageDrawable(new BitmapDrawable(bitmapIcon));
			    }
			    break;
			case 4:   // 分享图创建完成
			    if(null != PersonCenterShowActivity.getProgressDialog(activity))
			    {
			        PersonCenterShowActivity.getProgressDialog(activity).dismiss();
			    }
			    // ScreenshotShareThread sends a null path when the image was not saved or capture
			    // stopped early, and the null is passed on unchanged.
			    String path = null == msg.obj ? null : (String)msg.obj;
			    PersonCenterShowActivity.onShareBitmapCreated(activity, path);
			    break;
			default:
				break;
		}
	}
}

/*
 * Captures the first child of the activity's content layout as a JPEG at filePath on its own
 * thread. When saving works and the checked app package is installed, it also builds a thumbnail
 * under 32 KB and gives it to the activity. In every case it ends by sending message 4 with the
 * saved path, or null, to the activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;

import com.sohu.inputmethod.account.PersonCenterShowActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class ScreenshotShareThread extends Thread {
		
	final PersonCenterShowActivity activity;
	final String filePath;
	
	public ScreenshotShareThread(PersonCenterShowActivity activity, String filePath) {
	    this.activity = activity;
	    this.filePath = filePath;
	}
	
	@Override
	public void run() {
		int scaleSize = 1;
		String thumbPath = null;
		// The do-while(false) lets each early exit break straight to the single message send at
		// the end.
		do {
			View view = PersonCenterShowActivity.getContentLayout(activity).getChildAt(0);
			if (view == null) {
				break;
			}
			
			Bitmap bitmap = null;
			float width = activity.getResources().getDisplayMetrics().widthPixels;
			float height = view.getHeight();
			// The width comes from the screen and the height from the view, so the capture covers
			// the view's full drawn height.
			bitmap = Bitmap.createBitmap((int) width, (int) height, Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
			
			if (width > 480) {
				// Images wider than 480 px are scaled to 480 wide with the aspect ratio kept; e.g.
				// 1080 x 2000 gives rate 0.444 and a height of (int)888.9 = 888, so rateY =
				// 888/2000.
				float rate = 480 * 1.0f / width;
				float rateY = (int) (height * 480 * 1.0f / width) * 1.0f / height;
				Bitmap temp = BitmapUtils.scaleBitmap(rate, rateY,  bitmap);
				if (bitmap != null) {
					bitmap.recycle();
				}
				bitmap = temp;
			}
			
			try {
				if (BitmapUtils.saveBitmap(bitmap, filePath, CompressFormat.JPEG, 90)) {
				    PersonCenterShowActivity.setShareBitmapSaved(activity, true);
    				thumbPath = filePath;
                } else {
                    thumbPath = null;
                    PersonCenterShowActivity.setShareBitmapSaved(activity, false);
                }
			} catch(OutOfMemoryError e) {
				e.printStackTrace();
				thumbPath = null;
				PersonCenterShowActivity.setShareBitmapSaved(activity, false);
			}
			
			if (null == thumbPath ||
					!Environment.isAppInstalled(activity.getApplicationContext(), 
							"com.tencent.mm")) {
			    if (bitmap != null) {
	                bitmap.recycle();
			    }
				break;
			}
			
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int targetW = w;;
			// The height is capped at 1.75 times the width; for 480 x 888 the cap is 840, so the
			// top 480 x 840 is kept.
			int targetH = (int) (w * 1.75f > h ? h : w * 1.75f);
			h = targetH;
			Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, w, h);
			w = temp.getWidth();
			h = temp.getHeight();
			if (bitmap != null) {
				bitmap.recycle();
			}
			
			bitmap = temp;
			/* 压缩后的数据小于32KB时直接使用；反之，则继续缩小尺寸
			 * 
			 * 以下是缩放算法
			 */
			int threshold = 100;
			float rateScale = targetW * 1.0f / targetH;
			do {
				// Each pass recompresses at quality 60. Above 32 KB, targetH drops by threshold
				// (starting at 100) and targetW follows the aspect ratio, e.g. 840 becomes 740 and
				// 480 becomes 422. When subtracting would go below zero, the threshold is halved
				// instead.
				byte[] datas = BitmapUtils.compressToBytes(bitmap, null, 60, false);
				if(null != datas) {
					if (datas.length < (32 * 1024)) {
						PersonCenterShowActivity.setWeixinThumbData(activity, datas);
						/* Yeah! it's done */
						if (bitmap != null) {
							bitmap.recycle();
						}
						break;
					} else {
						if (bitmap != null && bitmap != temp) {
							bitmap.recycle();
							bitmap = null;
						}
						
						targetH -= threshold;
						if (targetH < 0) {
							targetH += threshold;
							threshold = threshold / 2;
							continue;
						}
						
						targetW = (int) (targetH * rateScale);
						if ( targetH < 0 || targetW < 0) {
							break;
						}

						scaleSize++;
					}
				}
				else
				{
				    break;
				}

				float wRate = targetW * 1.0f / w;
				float hRate = targetH * 1.0f / h;
				// Each new size is scaled from the cropped temp rather than the previous result,
				// so quality losses don't add up across passes.
				bitmap = BitmapUtils.scaleBitmap(wRate, hRate, temp);
			} while(true); // 在达到条件后，才跳出循环

			/* 回收内存 */
			if (temp != null) {
				temp.recycle();
				temp = null;
			}

		} while(false);
		// This runs on every path, so the handler always closes its dialog, even when the path is
		// null.
		Message msg = PersonCenterShowActivity.getHandler(activity)
				.obtainMessage(4);
		msg.obj = thumbPath;
		PersonCenterShowActivity.getHandler(activity).sendMessage(msg);
	}
}

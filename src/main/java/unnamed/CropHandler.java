/*
 * Runs the crop on this handler's thread when message 1 arrives. Every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.wallpaper.CropImage;

public class CropHandler extends Handler {
                 final CropImage cropper;

                 public CropHandler(CropImage image) {
                   this.cropper = image;
                 }

                 @Override
                 public void handleMessage(Message message) {
                   // Case 1 falls into an empty default, so nothing else runs after performCrop.
                   switch(message.what) {
                   case 1:
                     CropImage.performCrop(this.cropper);
                   default:
                   }
                 }
            }

/*
 * Handles the confirm click on the crop screen. It counts the click, then either opens the
 * wallpaper preview activity with the crop data as intent extras, or sets result code 0. In both
 * branches the crop activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.wallpaper.CropImage;
import com.sohu.inputmethod.wallpaper.WallpaperThemePreview;

public class CropConfirmListener implements View.OnClickListener {
                 final CropImage cropper;


                 public CropConfirmListener(CropImage image) {
                   this.cropper = image;
                 }

                 @Override
                 public void onClick(View view) {
                   // The counter goes up before the check, so clicks with and without a cropped
                   // result are both counted.
                   ++StatisticsData.getInstance(cropper.getApplicationContext()).wallpaperCropClicks;
                   if(CropImage.hasCroppedResult(this.cropper)) {
                     Intent intent = new Intent();
                     intent.setClass(cropper.getApplicationContext(), WallpaperThemePreview.class);
                     intent.setData(CropImage.getImageUri(this.cropper));
                     intent.putExtra("cropImagePath", CropImage.getCropImagePath(this.cropper));
                     intent.putExtra("cropRect", CropImage.getCropRect(this.cropper));
                     // Extra keys are matched as exact strings, so "digree" is kept as spelled.
                     intent.putExtra("digree", CropImage.getDegree(this.cropper));
                     intent.putExtra("fromSogouWallpaper", CropImage.isFromSogouWallpaper(this.cropper));

                     // If starting the preview throws, the exception is swallowed and the crop
                     // activity still finishes below.
                     try {
                       this.cropper.startActivity(intent);
                     } catch (Exception e) {
                       ;
                     }

                     this.cropper.finish();
                   } else {
                    // Result code 0 is Activity.RESULT_CANCELED, which tells the caller that no
                    // crop came back.
                    this.cropper.setResult(0);
                    this.cropper.finish();
                   }

                 }
            }

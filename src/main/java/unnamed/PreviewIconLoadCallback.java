/*
 * Receives bitmaps fetched by URL and places them on the preview screen. Category 100 fills the
 * icon view with center-crop scaling, and category 101 fills the large preview image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;

public class PreviewIconLoadCallback implements UrlBitmapLoadListener {

	final SymbolPreviewActivity activity;
	
	public PreviewIconLoadCallback(SymbolPreviewActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onBitmapLoaded(String url, Integer category, Bitmap bitmap) {
        // 检验图片是否有效
        if (bitmap != null && !bitmap.isRecycled()) {
            // A null or recycled bitmap is ignored, and each target view is checked for null.
            // equals compares values, so any Integer holding 100 matches.
            if (category.equals(100) && SymbolPreviewActivity.getIconView(activity) != null) {
                SymbolPreviewActivity.getIconView(activity).setImageDrawable(new BitmapDrawable(bitmap));
                SymbolPreviewActivity.getIconView(activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            else if (category.equals(101) && SymbolPreviewActivity.getPreviewImageView(activity) != null) {
                SymbolPreviewActivity.getPreviewImageView(activity).setImageDrawable(new BitmapDrawable(bitmap));
            }
        }
    }

    @Override
    public void onLoadFailed(Integer category) {
        // A failure is only logged, so the views keep what they showed before.
        SymbolPreviewActivity.logMessage(activity, "icon load error");
    }

}

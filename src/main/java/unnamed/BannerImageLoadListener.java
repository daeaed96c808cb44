package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.theme.SogouThemeActivity;

/** Puts a banner's picture, once loaded, in place of its placeholder (the image's id is its index). */
public class BannerImageLoadListener implements UrlBitmapLoadListener {
    private final SogouThemeActivity activity;

    public BannerImageLoadListener(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url, Integer index, Bitmap bitmap) {
        View group = activity.advertViewGroup;
        View view = group == null || bitmap == null ? null : group.findViewById(index);
        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setPadding(0, 0, 0, 0);
            image.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
            image.setTag(Boolean.TRUE);
        }
    }

    @Override
    public void onLoadFailed(Integer index) {
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Template node "ImageView": sogou:src brings its picture from the host (e.g. "image@url@logo").
 */
public class ImageHolder extends ViewAttributeBinder {

    public ImageHolder(Context context) {
        super(context);
        tagName = "ImageView";
    }

    @Override
    public View getView() {
        return getImageView();
    }

    public ImageView getImageView() {
        if (view == null) {
            view = new ImageView(context);
        }
        return (ImageView) view;
    }

    @Override
    public boolean applyAttribute(String name, String value) {
        if (super.applyAttribute(name, value)) {
            return true;
        }
        switch (name) {
            case "sogou:src":
                bindAttribute(value, new DataProvider() {
                    @Override
                    public void setItem(Object item) {
                        if (item instanceof Bitmap) {
                            getImageView().setImageBitmap((Bitmap) item);
                        } else if (item instanceof Drawable) {
                            getImageView().setImageDrawable((Drawable) item);
                        }
                    }

                    @Override
                    public int getSize() {
                        return 1;
                    }
                });
                return true;
            case "android:scaleType":
                for (ImageView.ScaleType type : ImageView.ScaleType.values()) {
                    if (type.name().replace("_", "").equalsIgnoreCase(value)) {
                        getImageView().setScaleType(type);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}

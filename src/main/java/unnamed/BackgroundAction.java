package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets what a sogou:background attribute brings (a picture or a colour text) as the view's background.
 */
class BackgroundAction implements DataProvider {
    final ViewAttributeBinder owner;
    final View view;

    BackgroundAction(ViewAttributeBinder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void setItem(Object item) {
        if (item instanceof Drawable) {
            view.setBackgroundDrawable((Drawable) item);
        } else if (item instanceof Bitmap) {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), (Bitmap) item));
        } else if (item instanceof String && ((String) item).length() > 0) {
            view.setBackgroundColor(owner.parseColor((String) item));
        }
    }

    @Override
    public int getSize() {
        return 1;
    }
}

/*
 * Sets a view's background from a loaded result, but only when the load succeeded and produced a
 * Drawable; any other result leaves the background unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

class BackgroundDrawableCallback implements Callback {
    final CategoryPanel owner;
    final View view;

    BackgroundDrawableCallback(CategoryPanel owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResult(Object result, boolean success) {
        if (success && result instanceof Drawable) {
            view.setBackgroundDrawable((Drawable) result);
        }
    }
}

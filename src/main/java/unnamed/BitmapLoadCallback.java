/*
 * Delivers icon load results to the list view that created it, using the item index sent with each
 * request. A loaded bitmap is kept only if the state at that index still has the same url, so
 * results for a replaced list are ignored, and the view redraws when that icon is visible. A
 * failure clears the pending flag so the next draw retries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BitmapLoadCallback implements UrlBitmapLoadListener {
    final AppSuggestionView owner;

    BitmapLoadCallback(AppSuggestionView owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(String url, Integer index, Bitmap bitmap) {
        if (index.intValue() < this.owner.itemStates.size()) {
            AppItemState state = this.owner.itemStates.get(index);
            if (bitmap != null && state != null && state.url.equals(url)) {
                state.loading = false;
                state.icon = new BitmapDrawable(this.owner.context.getResources(), bitmap);
                if (this.owner.isItemVisible(index.intValue())) {
                    this.owner.invalidateView();
                }

            }
        }
    }

    @Override
    public void onLoadFailed(Integer index) {
        if (index.intValue() < this.owner.itemStates.size()) {
            AppItemState state = this.owner.itemStates.get(index);
            if (state.loading && state.icon == null) {
                state.loading = false;
            }
        }
    }
}

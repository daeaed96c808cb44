/*
 * Per-item icon record: loaded drawable, cache key, source url, and whether a load is pending.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class AppItemState {
    public BitmapDrawable icon;
    public String fileName;
    public String url;
    public boolean loading;
    final AppSuggestionView owner;

    AppItemState(AppSuggestionView owner) {
        this.owner = owner;
    }
}

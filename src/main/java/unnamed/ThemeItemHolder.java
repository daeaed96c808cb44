package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** One cell of a theme shop row: the theme's picture and name, and whether they still need binding. */
public class ThemeItemHolder {
    public ImageView previewView;
    public TextView nameView;
    private boolean needsRefresh = true;

    public boolean needsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }
}

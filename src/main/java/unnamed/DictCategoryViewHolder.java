package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** Cached views of one category row. */
public class DictCategoryViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public ImageView arrow;
}

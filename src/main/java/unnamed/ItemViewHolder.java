/*
 * Holds the icon, container and label views of one row for AppListAdapter; the view fields stay
 * null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder 
{
    public ImageView icon;
    public LinearLayout container;
    public TextView label;
    final AppListAdapter owner;
    public ItemViewHolder(final AppListAdapter owner) {
        super();
        this.owner = owner;
    }
}

/*
 * Represents one settings entry. At construction it copies the label and both drawables from entry
 * n of the container's image set; selected starts false and bounds starts null.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsItem 
{
    public String label;
    public Drawable iconDrawable;
    public Drawable stateDrawable;
    public boolean selected;
    public Rect bounds;
    final SettingsEntranceContainer container;
    
    /**
     * n must lie in 0 to 22, the size of SettingsImageSet's arrays, and the image set must not
     * have been released.
     */
    public SettingsItem(final SettingsEntranceContainer container, final int n) {
        super();
        this.container = container;
        this.label = SettingsEntranceContainer.getImageSet(container).getLabel(n);
        this.iconDrawable = SettingsEntranceContainer.getImageSet(container).getIconDrawable(n);
        this.stateDrawable = SettingsEntranceContainer.getImageSet(container).getStateDrawable(n);
        this.selected = false;
    }
    
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}

/*
 * Value holder for one open-platform entry. It holds an id, name, optional package, icon,
 * description, enabled flag, display order, pinned flag, and either a logo resource name or a logo
 * key. The three constructors fill different subsets, and the id stays -1 when the package-name
 * constructor is used. Only the icon has a setter.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class PlatformItem {

    /**
     * -1 marks an item with no numeric id.
     */
    private int id = -1;
    private String name;
    private String packageName;
    private Drawable icon;
    private String description;
    private boolean enabled;
    private int order;
    private String logoResource;
    private boolean pinned;
    private String logoKey;

    private String extra = null;
    private String extraKey = null;

    public PlatformItem() {}

    public PlatformItem(int id, String name, Drawable icon, boolean enabled, int order, String description, boolean isPinned) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.enabled = enabled;
        this.order = order;
        this.description = description;
        this.pinned = isPinned;
    }

    /**
     * Sets logoKey but leaves logoResource null, so items built this way give false from
     * isPersonCenter.
     */
    public PlatformItem(int id, String packageName, String name, String logoKey, Drawable icon,
                        boolean enabled, int order, String description, boolean isPinned) {
        this.id = id;
        this.packageName = packageName;
        this.name = name;
        this.logoKey = logoKey;
        this.icon = icon;
        this.enabled = enabled;
        this.order = order;
        this.description = description;
        this.pinned = isPinned;
    }

    /**
     * Leaves id at -1; a logoResource of "platform_personcenter" is what makes isPersonCenter
     * true.
     */
    public PlatformItem(String packageName, String name, String logoResource, Drawable icon,
                        boolean enabled, int order, String description, boolean isPinned) {
        this.packageName = packageName;
        this.name = name;
        this.logoResource = logoResource;
        this.icon = icon;
        this.enabled = enabled;
        this.order = order;
        this.description = description;
        this.pinned = isPinned;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLogoResource() {
        return logoResource;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Exact match on logoResource. A null logoResource gives false, because equals is called on
     * the literal.
     */
    public boolean isPersonCenter() {
        if ("platform_personcenter".equals(logoResource))
            return true;
        else
            return false;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Falls through to Object.toString, so it prints the class name and hash code, not the fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}

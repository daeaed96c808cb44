package unnamed;

/**
 * One symbol package of the shop list. state: 1 = cached, 2 = not cached, 3 = downloading.
 */
public class ShopItem {

    public String id;

    public String name;

    public String imageUrl;

    public String downloadUrl;

    public String packageId;

    public String packageName;

    public String author;

    public String description;

    public String previewUrl;

    public int state = 2;

    public int progress;
}

package unnamed;

/** One theme as the theme shop's list (theme_main.xml) describes it. */
public class ThemeXmlItem {
    public String name;
    public String thumbnailUrl;
    public String previewUrl;
    public String description;
    public String downloadUrl;
    public String author;
    public String fileSize;
    public String category;
    public String price;
    public String updateTime;
    public String sourceId;
    public String sourceType;
    public String sourceUrl;
    public String tags;
    public String rating;
    public String downloadCount;
}

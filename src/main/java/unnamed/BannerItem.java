package unnamed;

import java.util.ArrayList;

/** One banner of a list: its action type and target url. */
public class BannerItem {
    public int type;
    public String url;
    public String imageUrl;
    /** type 1: the themes it opens as a list, under listName; type 2: the one theme it opens */
    public ArrayList<ThemeXmlItem> themeList;
    public String listName;
    public ThemeXmlItem theme;
}

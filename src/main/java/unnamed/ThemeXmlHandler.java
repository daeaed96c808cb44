package unnamed;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads the theme shop's list (theme_main.xml): the titles and the recommended count on the root,
 * then banners, the recommended themes and the full list, each theme one element:
 * {@code <theme_main hot_title= theme_title= recommend_count=><banner type= url= image= list_name=>
 * [theme...]</banner><recommend><theme .../></recommend><list><theme .../></list></theme_main>}.
 */
public class ThemeXmlHandler extends DefaultHandler {
    private final Context context;
    private String hotTitle;
    private String themeTitle;
    private int recommendCount = -1;
    private ArrayList<ThemeXmlItem> recommendList;
    private ArrayList<ThemeXmlItem> themeList;
    private ArrayList<BannerItem> bannerList;
    private BannerItem banner;
    private ArrayList<ThemeXmlItem> current;

    public ThemeXmlHandler(Context context) {
        this.context = context;
    }

    @Override
    public void startDocument() {
        hotTitle = null;
        themeTitle = null;
        recommendCount = -1;
        recommendList = null;
        themeList = null;
        bannerList = null;
        banner = null;
        current = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes a) {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("theme_main".equals(tag)) {
            hotTitle = a.getValue("hot_title");
            themeTitle = a.getValue("theme_title");
            try {
                recommendCount = Integer.parseInt(a.getValue("recommend_count"));
            } catch (Exception e) {
                recommendCount = -1;
            }
        } else if ("banner".equals(tag)) {
            banner = new BannerItem();
            try {
                banner.type = Integer.parseInt(a.getValue("type"));
            } catch (Exception e) {
                banner.type = 0;
            }
            banner.url = a.getValue("url");
            banner.imageUrl = a.getValue("image");
            banner.listName = a.getValue("list_name");
            if (bannerList == null) {
                bannerList = new ArrayList<BannerItem>();
            }
            bannerList.add(banner);
        } else if ("recommend".equals(tag)) {
            current = recommendList = new ArrayList<ThemeXmlItem>();
        } else if ("list".equals(tag)) {
            current = themeList = new ArrayList<ThemeXmlItem>();
        } else if ("theme".equals(tag)) {
            ThemeXmlItem item = new ThemeXmlItem();
            item.name = a.getValue("name");
            item.thumbnailUrl = a.getValue("thumbnail");
            item.previewUrl = a.getValue("preview");
            item.description = a.getValue("desc");
            item.downloadUrl = a.getValue("download");
            item.author = a.getValue("author");
            item.fileSize = a.getValue("size");
            item.category = a.getValue("category");
            item.price = a.getValue("price");
            item.updateTime = a.getValue("update_time");
            item.sourceId = a.getValue("source_id");
            item.sourceType = a.getValue("source_type");
            item.sourceUrl = a.getValue("source_url");
            item.tags = a.getValue("tags");
            item.rating = a.getValue("rating");
            item.downloadCount = a.getValue("download_count");
            if (banner != null) {
                if (banner.themeList == null) {
                    banner.themeList = new ArrayList<ThemeXmlItem>();
                }
                banner.themeList.add(item);
                banner.theme = item;
            } else if (current != null) {
                current.add(item);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("banner".equals(tag)) {
            banner = null;
        } else if ("recommend".equals(tag) || "list".equals(tag)) {
            current = null;
        }
    }

    public String getHotTitle() {
        return hotTitle;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public ArrayList<ThemeXmlItem> getRecommendList() {
        return recommendList;
    }

    public ArrayList<ThemeXmlItem> getThemeList() {
        return themeList;
    }

    public ArrayList<BannerItem> getBannerList() {
        return bannerList;
    }

    public void clear() {
        startDocument();
    }
}

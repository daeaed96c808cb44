package com.evrovan.theme;

import java.io.Serializable;

/** A theme as the theme lists show it: a package on disk or one the theme server offers. */
public class ThemeItemInfo implements Serializable {
    public String name;
    public String path;
    public String themeId;
    public String author;
    public String description;
    public String summary;
    public String thumbnailUrl;
    public String previewUrl;
    public String downloadUrl;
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
    /** from the theme server's list, and offered for download */
    public boolean fromNetwork;
    public boolean downloadable;
    /** the theme in use */
    public boolean selected;
    /** a package read from this device (themeType 5: a local .ssf) */
    public boolean isLocal;
    public int themeType;
    public transient boolean thumbnailLoading;
    // one web theme's details (WebThemeInfoLoader)
    public String id;
    public String skinName;
    public String authorName;
    public String squareImageUrl;
    public String candidateImageUrl;
    public String createTime;
    public String size;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public boolean isNetTheme;
}

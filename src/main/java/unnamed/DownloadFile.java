package unnamed;

/**
 * A file offered with a city dictionary (an expression pack): what it is, where to get it, and
 * how far its download or install has come (status 1 installed, 2 not yet, 3 downloading).
 */
public class DownloadFile {
    public String title;
    public String packageId;
    public String name;
    public String size;
    public boolean isExclusive;
    public boolean isGif;
    public int type;
    public String iconUrl;
    public String coverUrl;
    public String downloadUrl;
    public String filePath;
    public String localPath;
    public boolean hasCheck;
    public boolean hasBadge;
    public int level;
    public String version;
    public int progress;
    public int status;
    public String packageName;
    public String author;
    public String description;
    public String summary;
    public String intro;
    public String creator;
    public String creatorImageUrl;
    public boolean isNew;
    public boolean isHot;
    public int statusType;
    public String linkUrl;
    public String shareUrl;
    public String websiteUrl;
    public String tipTitle;
    public String tipDescription;
    public String tipFooter;
}

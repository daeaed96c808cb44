package unnamed;

/** One banner of a list: its action type and target url. */
public class BannerItem {
    public int type;
    public String url;
}

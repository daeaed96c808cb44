package unnamed;

import java.util.ArrayList;

/**
 * One recommended app from the server's recoInfo list.
 */
public class RecommendInfo {
    public String name;
    public String pkgName;
    public int pkgId;
    public String recoDesc;
    public String iconUrl;
    public String downloadUrl;
    /** Addresses to fetch before the app is shown; empty unless the entry has a pre_list. */
    public ArrayList<String> preUrls = new ArrayList<String>();
}

package unnamed;

import java.util.ArrayList;

/**
 * One phrase group as its downloaded file holds it: the group's id, name and date, and its phrases.
 */
public class PhraseInfo {
    public String id;
    public String name;
    public String date;
    public final ArrayList<String> phrases = new ArrayList<String>();
}

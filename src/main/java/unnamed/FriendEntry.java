package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One friend row of the vote screen: who they are, how many others voted up (firstCount) and down
 * (secondCount), the voters' names (slot 0 of each list is the current user's, null when not
 * voting) and the current user's state (1 up, 2 down, 0 neither).
 */
public class FriendEntry {
    public String name;
    public String description;
    public String imageUrl;
    public int firstCount;
    public int secondCount;
    public List<String> firstSlots = new ArrayList<String>();
    public List<String> secondSlots = new ArrayList<String>();
    public int state;

    /** A row of the server's friend list: name, descri, img, up, down, state, up_users, down_users. */
    public static FriendEntry parse(JSONObject json) {
        FriendEntry entry = new FriendEntry();
        entry.name = json.optString("name");
        entry.description = json.optString("descri");
        entry.imageUrl = json.optString("img");
        entry.firstCount = json.optInt("up");
        entry.secondCount = json.optInt("down");
        entry.state = json.optInt("state");
        entry.firstSlots.add(null);
        entry.secondSlots.add(null);
        addAll(entry.firstSlots, json.optJSONArray("up_users"));
        addAll(entry.secondSlots, json.optJSONArray("down_users"));
        return entry;
    }

    private static void addAll(List<String> slots, JSONArray names) {
        for (int i = 0; names != null && i < names.length(); i++) {
            slots.add(names.optString(i));
        }
    }
}

package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content a quick-reply (flx) request brought back, as the server sent it. A card answer is
 * JSON: {"category": id, "containers": {key: value}, "cards": [{"template": id, "values": {key:
 * value}, "sub": [card], "children": [card]}]}; a body that is not one holds no cards.
 */
public class CacheData {
    private final byte[] data;
    /** the cards it holds, the category they are of, and the card-level containers' values */
    public CandidateGroup[] candidates;
    public String categoryId;
    public java.util.HashMap<String, String> containers;

    public CacheData(byte[] data) {
        this.data = data;
        try {
            JSONObject answer = new JSONObject(new String(data, StandardCharsets.UTF_8));
            candidates = groups(answer.optJSONArray("cards"));
            categoryId = answer.optString("category", null);
            containers = map(answer.optJSONObject("containers"));
        } catch (JSONException e) {
            candidates = null;
        }
    }

    private static CandidateGroup[] groups(JSONArray cards) throws JSONException {
        if (cards == null) {
            return null;
        }
        CandidateGroup[] groups = new CandidateGroup[cards.length()];
        for (int i = 0; i < groups.length; i++) {
            JSONObject card = cards.getJSONObject(i);
            groups[i] = new CandidateGroup();
            groups[i].templateId = card.getString("template");
            groups[i].values = map(card.optJSONObject("values"));
            groups[i].subGroups = groups(card.optJSONArray("sub"));
            groups[i].childGroups = groups(card.optJSONArray("children"));
        }
        return groups;
    }

    private static HashMap<String, String> map(JSONObject object) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        }
        return map;
    }

    public byte[] getData() {
        return this.data;
    }
}

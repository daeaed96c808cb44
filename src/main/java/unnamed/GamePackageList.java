/*
 * Holds a date string and a map from package name to phrase id, both read from a JSON object's
 * "date" field and its "gamelist" array of objects with "package" and "phraseid". Lookups with a
 * null or empty name always miss.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏包名列表
 * 存储包名-词库ID的映射
 */
public class GamePackageList {
    public String date;
    public HashMap<String, String> packagePhrases;

    public GamePackageList() {
    }

    public GamePackageList(JSONObject json) {
        parseFrom(json);
    }

    public void parseFrom(JSONObject json) {
        // optString returns "" when "date" is absent, so date is never null after parsing.
        date = json.optString("date");
        JSONArray array = json.optJSONArray("gamelist");
        if (array != null) {
            try {
                // The map is reused and cleared, so each parse replaces the old entries. Without a
                // "gamelist" array, only date changes and the old entries remain.
                if (packagePhrases == null) {
                    packagePhrases = new HashMap<String, String>();
                } else {
                    packagePhrases.clear();
                }
                
                // 读取包名列表
                for (int i = 0; i < array.length(); i++) {
                    // A null or non-object element throws, and the catch below ends the loop.
                    // Entries read before that point are kept.
                    JSONObject obj = (JSONObject)array.opt(i);
                    String pkg = obj.optString("package");
                    String phraseid = obj.optString("phraseid");
                    // optString returns "" for a missing key, so an entry without "package" is
                    // stored under "", which hasPackage never matches.
                    if (pkg != null) {
                        packagePhrases.put(pkg, phraseid);
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * 查看是否是游戏环境
     */
    public boolean hasPackage(String packageName) {
        return !TextUtils.isEmpty(packageName) && (packagePhrases != null) && packagePhrases.containsKey(packageName);
    }
    
    public String getPhraseId(String packageName) {
        if (hasPackage(packageName)) {
            // May return "" when the matching entry had no "phraseid".
            return packagePhrases.get(packageName);
        }
        
        return null;
    }

    @Override
    public String toString() {
        return "GamePackageListInfo timestamp=" + date;
    }
}

/*
 * Keeps per-day advertising statistic counters in memory, keyed by date, type and id, and persists
 * them as one JSON array string through SettingManager. The single instance loads the saved
 * entries when it is created. increaseTimes adds to today's counter, and save or clear writes the
 * map back, so increaseTimes alone persists nothing. A shared ReentrantLock guards counting and
 * clearing, while toJsonString reads the concurrent map without it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.CoreString;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiAdStatisticStore {

    private static MiAdStatisticStore instance;

    private Context context;
    private Context appContext;
    /**
     * The key is the yyyyMMdd date followed by type and id, e.g. type click and id 7 give today's
     * date string plus click7.
     */
    private ConcurrentHashMap<String, JSONObject> statisticMap;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    private Lock lock = new ReentrantLock();

    private MiAdStatisticStore(Context context) {
        this.context = context;
        this.appContext = SogouAppApplication.getAppContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        preferencesEditor = preferences.edit();
        loadFromSettings();
    }

    /**
     * Synchronized so only one instance is built; later calls ignore their context argument.
     */
    public static synchronized MiAdStatisticStore getInstance(Context context) {
        if (instance == null) {
            instance = new MiAdStatisticStore(context);
        }

        return instance;
    }

    /**
     * A malformed array leaves the map empty, and each entry missing a required field is dropped
     * on its own.
     */
    private void loadFromSettings() {
        statisticMap = new ConcurrentHashMap<String, JSONObject>();
        String jsonContent = SettingManager.getInstance(appContext).getAdStatisticData();
        if (!TextUtils.isEmpty(jsonContent)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonContent);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject tmpObj = jsonArray.getJSONObject(i);
                        if (isValidEntry(tmpObj)) {
                            String date = tmpObj.getString("date");
                            String type = tmpObj.getString("type");
                            String id = tmpObj.getString("id");
                            statisticMap.put(date + type + id, tmpObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void increaseTimes(String type, String id) {
        String today = getTodayDate();
        String key = today + type + id;
        // tryLock does not wait: if another thread holds the lock, for example during clear, this
        // call returns without counting.
        if (lock.tryLock()) {
            try {
                JSONObject tmpObj = statisticMap.get(key);
                int times = 0;
                if (tmpObj != null) {
                    // An existing counter goes up by one, e.g. 3 becomes 4.
                    times = tmpObj.optInt("times");
                    try {
                        tmpObj.put("times", times + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A new entry starts at 0 and is stored with 1; when createEntry returns null
                    // nothing is stored.
                    tmpObj = createEntry(today, type, id);
                    if (tmpObj != null) {
                        try {
                            times = tmpObj.getInt("times");
                            tmpObj.put("times", times + 1);
                            statisticMap.put(today + type + id, tmpObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }

        }
    }

    /**
     * Builds an entry with the six fields that isValidEntry requires, where m is the MD5 of the
     * device identifier. If any put or the hash fails, validation fails and null is returned.
     */
    private JSONObject createEntry(String today, String type, String id) {
        JSONObject tmpObj = new JSONObject();
        try {
            tmpObj.put("date", today);
            tmpObj.put("id", id);
            tmpObj.put("s", "sg");
            tmpObj.put("type", type);
            tmpObj.put("times", 0);
            tmpObj.put("m", CoreString.getMD5(SettingManager.getInstance(appContext).getDeviceIdentifier()));
        } catch (JSONException e3) {
            e3.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
        if (!isValidEntry(tmpObj)) {
            return null;
        }
        return tmpObj;
    }

    /**
     * An entry is valid only when date, id, s, type and m read as strings and times reads as an
     * int.
     */
    private boolean isValidEntry(JSONObject tmpObj) {
        boolean isValid = false;
        if (tmpObj != null) {
            try {
                tmpObj.getString("date");
                tmpObj.getString("id");
                tmpObj.getString("s");
                tmpObj.getString("type");
                tmpObj.getInt("times");
                tmpObj.getString("m");
                isValid = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    /**
     * Returns an empty string when there are no entries, and otherwise a JSON array of the valid
     * entries in the map's iteration order.
     */
    public String toJsonString() {
        if (statisticMap == null || statisticMap.size() == 0) {
            return "";
        }

        JSONArray jsonArray = new JSONArray();
        int index = 0;
        for (Map.Entry<String, JSONObject> entry : statisticMap.entrySet()) {
            JSONObject valueObject = entry.getValue();
            if (isValidEntry(valueObject)) {
                try {
                    jsonArray.put(index, valueObject);
                    index++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        log("makeJsonArrayString:: " + jsonArray.toString());

        return jsonArray.toString();
    }

    /**
     * Unlike increaseTimes, this waits for the lock; the save afterwards stores an empty string.
     */
    public void clear() {
        lock.lock();
        try {
            statisticMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            lock.unlock();
        }

        save();
    }

    public int size() {
        return statisticMap == null ? 0 : statisticMap.size();
    }

    public void save() {
        String jsonContent = toJsonString();
        SettingManager.getInstance(appContext).setAdStatisticData(jsonContent);
    }

    /**
     * Formats in the device's default time zone, so the date part of new keys changes at local
     * midnight.
     */
    public String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    public static void log(String content) {
    }
}

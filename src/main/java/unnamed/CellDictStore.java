package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The city dictionaries downloaded to the phone, their file names kept as one ';'-joined text.
 */
public class CellDictStore {
    private static CellDictStore instance;
    private final SharedPreferences preferences;

    private CellDictStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("cell_dict_store", Context.MODE_PRIVATE);
    }

    public static synchronized CellDictStore getInstance(Context context) {
        if (instance == null) {
            instance = new CellDictStore(context);
        }
        return instance;
    }

    /** The downloaded file names, ';'-joined; null when none was downloaded. */
    public String getContent() {
        return this.preferences.getString("content", null);
    }

    /** Where the user is, as the city dictionaries downloaded say; null when none was. */
    public String getLocationInfo() {
        return getContent();
    }

    public void add(String fileName) {
        String content = getContent();
        if (content == null || content.isEmpty()) {
            content = fileName;
        } else if (!(";" + content + ";").contains(";" + fileName + ";")) {
            content = content + ";" + fileName;
        }
        this.preferences.edit().putString("content", content).commit();
    }
}

package unnamed;

import android.content.Context;

/**
 * The card answer the app keeps (one holder for the app), which the category panel shows when its
 * request comes back.
 */
public class CacheDataManager extends ContentHolder {
    private static CacheDataManager instance;

    public static synchronized CacheDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDataManager();
        }
        return instance;
    }

    public CacheData getCacheData() {
        return getContent();
    }
}

/*
 * Reads a browser search engine id from a system content provider. A process-wide singleton holds
 * the application context. Callers can first ask isSearchEngineSupported, which checks the
 * provider's metadata for a support key. They then call getSearchEngineId off the main thread; it
 * queries the provider, reads the id from the cursor's extras, and returns 0 when data is missing
 * or an exception occurs.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

public class BrowserSearchEngineHelper {
    private static final String TAG = BrowserSearchEngineHelper.class.getSimpleName();

    private static final Uri SEARCH_ENGINE_URI =
            Uri.parse("content://com.miui.uimonitor.provider/browser_search_engine");

    private Context context;

    /**
     * Created lazily under the class lock; later calls to getInstance ignore their context
     * argument.
     */
    private static BrowserSearchEngineHelper instance;

    public static BrowserSearchEngineHelper getInstance(Context context) {
        synchronized (BrowserSearchEngineHelper.class) {
            if (instance == null) {
                instance = new BrowserSearchEngineHelper(context);
            }
        }
        return instance;
    }

    private BrowserSearchEngineHelper(Context context) {
        // Storing the application context means the singleton, which lives as long as the process,
        // does not keep a shorter-lived context passed in by the caller.
        this.context = context.getApplicationContext();
    }

    public boolean isSearchEngineSupported() {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(
                "com.miui.uimonitor.provider", PackageManager.GET_META_DATA);
        // True only when the provider resolves and its metadata contains the support key; the
        // value stored under that key is not read.
        return info != null && info.metaData != null
                && info.metaData.containsKey("support_browser_search_engine");
    }

    public int getSearchEngineId() {
        // The calling thread's looper is compared with the main looper, so the provider query
        // never runs on the UI thread; a call from the main thread throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Do not invoke the method in main process");
        }
        final ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SEARCH_ENGINE_URI, null, null, null, null);
            if (cursor != null) {
                final Bundle extras = cursor.getExtras();
                if (extras == null || extras.isEmpty()) {
                    return 0;
                }
                // The id comes from the cursor's extras bundle, not from its rows, so no column is
                // ever read.
                final Integer engineId = extras.getInt("search_engine_name");
                if (engineId == null) {
                    return 0;
                }
                return engineId;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early returns of 0 inside the try
            // block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}

package unnamed;

import android.content.Context;

/**
 * Keeps the search (flx) entry the candidate bar may show in front of the words.
 */
public class SearchUploadHelper {
    private static SearchUploadHelper instance;

    private ShareTemplateInfo listener;

    public static synchronized SearchUploadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SearchUploadHelper();
        }
        return instance;
    }

    public ShareTemplateInfo getListener() {
        return listener;
    }
}

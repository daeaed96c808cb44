package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * City dictionaries: downloads them (request 100 in group 13) and keeps the list of installed
 * ones (file names, ';'-joined, under the setting the dictionary screens read) that the engine
 * loads.
 */
public final class CellDictManager {
    private static final String SUFFIX = ".scel";
    private static String installedKey;

    private CellDictManager() {
    }

    public static void init(Context context) {
        installedKey = context.getString(R.string.pref_cell_installed);
    }

    public static ArrayList<String> getInstalledDictList(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        String content = PreferenceManager.getDefaultSharedPreferences(context).getString(key(context), null);
        if (content != null && !content.isEmpty()) {
            for (String name : content.split(";")) {
                if (!list.contains(name)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    public static CellDictDownloadTask startDownload(Context context, String url, String fileName, String dir,
            int priority, CityDictDownloadListener listener) {
        new File(dir).mkdirs();
        CellDictDownloadTask task = new CellDictDownloadTask(context, url, fileName, dir);
        task.setListener(listener);
        BackgroundTask request = BackgroundTaskFactory.create(100, null, url, null, task, null, false);
        request.setPriority(priority);
        task.bindRequest(request);
        BackgroundService.getInstance(context).postRequest(request);
        return task;
    }

    /** Adds the downloaded dictionary (its id, the file name without .scel) to the installed list. */
    public static void installDict(Context context, String dictId) {
        ArrayList<String> list = getInstalledDictList(context);
        if (!list.contains(dictId + SUFFIX)) {
            list.add(dictId + SUFFIX);
        }
        save(context, list);
    }

    public static void uninstallDict(Context context, String dictId) {
        ArrayList<String> list = getInstalledDictList(context);
        list.removeAll(Arrays.asList(dictId + SUFFIX));
        save(context, list);
    }

    private static void save(Context context, ArrayList<String> list) {
        StringBuilder content = new StringBuilder();
        for (String name : list) {
            content.append(content.length() == 0 ? "" : ";").append(name);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key(context), content.toString()).commit();
    }

    public static void release() {
        installedKey = null;
    }

    private static String key(Context context) {
        if (installedKey == null) {
            init(context);
        }
        return installedKey;
    }
}

/*
 * Runs as a background request that refreshes a set of downloadable pictures, only on Wi-Fi. After
 * a 200 fetch it reparses the saved JSON message file into EggManager's entries. It then downloads
 * each entry's up to three files that are missing on disk and deletes files in the data directory
 * that no entry still claims. eggFileNames and validFileNames carry state only within one run:
 * they are filled in checkXiaomiEgg and prepareEggResources and cleared by cleanupUnusedFiles.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public class XiaomiEggDownloadTask extends BaseNetRequest {

    private String[] eggFileNames = null;

    private Set validFileNames = null;

    public XiaomiEggDownloadTask(Context context) {
        super(context);
        // The connection is given the JSON message file path, and checkXiaomiEgg reads that same
        // path after a successful fetch.
        mHttpHelper = new InternetConnection(mContext, Environment.EXPRESSION_XIAOMI_EGG_JSON_MESSAGE_FILE_PATH);
    }

    @Override
    public void onWork(HttpClient client, BackgroundTask task) {
        try {
            // Creating the cache directory is best-effort; any failure is ignored and the check
            // still runs.
            File fscache = new File(Environment.EXPRESSION_DATA_CACHED_PATH);
            if (fscache != null && !fscache.exists()) {
                fscache.mkdirs();
            }
        } catch (Exception e) {
        }
        checkXiaomiEgg();
    }

    @Override
    public void onCancel(HttpClient client, BackgroundTask task) {
        // Cancelling marks the request status, stops the connection's download and disconnects it,
        // and leaves done false.
        if (mRequest != null) {
            mRequest.addStatus(1);
        }
        if (mHttpHelper != null) {
            mHttpHelper.cancelDownload();
            mHttpHelper.disconnect();
        }
        done = false;
    }

    private void checkXiaomiEgg() {
        // Without Wi-Fi, nothing is fetched and no entries or files change.
        if (Environment.isWifiConnected(mContext)) {
            int fetchResult = mHttpHelper.fetchNetworkInfo();
            logMessage("checkXiaomiEggInfo result is :" + fetchResult);
            if (fetchResult == 200) {
                logMessage("checkXiaomiEggInfo success!!");
                // The settings flag is updated as soon as the fetch succeeds, before parsing, so a
                // later parse failure does not undo it.
                SettingManager.getInstance(mContext).setXiaomiEggDownloadNeeded(false, true, true);
                try {
                    File fTmp = new File(Environment.EXPRESSION_XIAOMI_EGG_JSON_MESSAGE_FILE_PATH);
                    // The old entries are cleared only when a message file exists. If it is
                    // missing, the entries EggManager already holds are used for downloading and
                    // cleanup.
                    if (fTmp != null && fTmp.exists() && fTmp.isFile()) {
                        JSONObject json = new JSONObject(FileOperator.readFileContent(fTmp));
                        EggManager.getInstance(mContext).clearEggEntries();
                        EggManager.getInstance(mContext).parseEggs(json);
                    }
                    Hashtable<String, EggEntry> entries = EggManager.getInstance(mContext).getEggEntries();
                    if (entries == null || entries.size() == 0) {
                    } else {
                        FileOperator.createDirectory(Environment.EXPRESSION_XIAOMI_EGG_DATA_PATH, false, false);
                        // The directory is listed before any download, so cleanup considers only
                        // files that were already present when this run started.
                        eggFileNames = listEggFiles();
                        prepareEggResources(entries);
                        cleanupUnusedFiles();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void prepareEggResources(Hashtable<String, EggEntry> entries) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        // The set is reused across runs when present and always emptied, so it names only the
        // files confirmed in this run.
        if (validFileNames == null) {
            validFileNames = new HashSet();
        }
        if (validFileNames != null) {
            validFileNames.clear();
        }
        Iterator iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            EggEntry value = (EggEntry) entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // Each of the three slots follows the same rule. An existing file or a successful
            // download marks the slot as downloaded and keeps its fileName. A failed download
            // marks it not downloaded and keeps nothing, so a file under that name is treated as
            // unused.
            if (!TextUtils.isEmpty(value.url1)) {
                File fTmp = null;
                fTmp = new File(value.path1);
                // Existence is checked through pathN while the keep-list stores fileNameN, so the
                // two must refer to the same file in the data directory for cleanup to keep it.
                if (!fTmp.exists()) {
                    if (BitmapUtils.downloadToFile(value.url1, value.path1)) {
                        if (validFileNames != null) {
                            validFileNames.add(value.fileName1);
                        }
                        value.downloaded1 = true;
                    } else {
                        value.downloaded1 = false;
                    }
                } else {
                    if (validFileNames != null) {
                        validFileNames.add(value.fileName1);
                    }
                    value.downloaded1 = true;
                }
            }
            if (!TextUtils.isEmpty(value.url2)) {
                File fTmp = null;
                fTmp = new File(value.path2);
                if (!fTmp.exists()) {
                    if (BitmapUtils.downloadToFile(value.url2, value.path2)) {
                        if (validFileNames != null) {
                            validFileNames.add(value.fileName2);
                        }
                        value.downloaded2 = true;
                    } else {
                        value.downloaded2 = false;
                    }
                } else {
                    if (validFileNames != null) {
                        validFileNames.add(value.fileName2);
                    }
                    value.downloaded2 = true;
                }
            }
            if (!TextUtils.isEmpty(value.url3)) {
                File fTmp = null;
                fTmp = new File(value.path3);
                if (!fTmp.exists()) {
                    if (BitmapUtils.downloadToFile(value.url3, value.path3)) {
                        if (validFileNames != null) {
                            validFileNames.add(value.fileName3);
                        }
                        value.downloaded3 = true;
                    } else {
                        value.downloaded3 = false;
                    }
                } else {
                    if (validFileNames != null) {
                        validFileNames.add(value.fileName3);
                    }
                    value.downloaded3 = true;
                }
            }
            // Putting back under an existing key only replaces the value, so the Hashtable
            // iterator stays valid.
            entries.put(key, value);
        }
        // The updated downloaded flags are handed back to EggManager once every entry has been
        // processed.
        EggManager.getInstance(mContext).setEggEntries(entries);
    }

    private String[] listEggFiles() {
        File file = new File(Environment.EXPRESSION_XIAOMI_EGG_DATA_PATH);
        return file.list(new NoMediaFilter(this));
    }

    private void cleanupUnusedFiles() {
        // Nothing is deleted unless the listing and the keep-list both have names; with an empty
        // keep-list every file survives. The path constant is joined directly with the name, so it
        // must end in a separator.
        if (eggFileNames != null && eggFileNames.length > 0 && validFileNames != null && validFileNames.size() > 0) {
            for (String fileName : eggFileNames) {
                if (!validFileNames.contains(fileName)) {
                    try {
                        FileOperator.deleteFile(Environment.EXPRESSION_XIAOMI_EGG_DATA_PATH + fileName);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Both fields are reset so that the next run starts with no leftover names.
        if (eggFileNames != null) {
            eggFileNames = null;
        }
        if (validFileNames != null) {
            validFileNames.clear();
            validFileNames = null;
        }
    }

    private void logMessage(String message) {
    }

}

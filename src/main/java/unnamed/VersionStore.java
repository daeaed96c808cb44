/*
 * Keeps per-object version records in the SharedObjectManager preferences, under keys made of the
 * object name plus a suffix such as LatestVersion. The object names are gathered in a string set,
 * and every setter first adds the name to that set and commits synchronously. resolveFilePath
 * turns a stored latest version into a file name like name.rVERSION when that file exists, and
 * registerVersionedObject parses such a name back. The delete methods use the resolved names to
 * remove version files.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理可更新对象的版本信息
 */
public class VersionStore {
    public static final String defaultSavePath = Environment.CELL_BIN_PATH;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;
    private static volatile VersionStore instance = null;

    private VersionStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("SharedObjectManager", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static VersionStore getInstance(Context context) {
        if (instance == null) {
            synchronized (VersionStore.class) {
                if (instance == null) {
                    instance = new VersionStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * 将 Object 名称添加到受管理列表中
     */
    public void registerObject(String objectName) {
        // The set returned by getStringSet must not be modified, so it is copied before adding; a
        // missing set starts empty.
        Set<String> objects = prefs.getStringSet("SharedObjectList", null);
        if (objects != null) {
            objects = new HashSet<String>(objects);
        }
        if (objects == null) {
            objects = new HashSet<String>();
        }
        // Writes only when the name is new, so registering a known name costs no commit.
        if (!objects.contains(objectName)) {
            objects.add(objectName);
            editor.putStringSet("SharedObjectList", objects);
            editor.commit();
        }
    }

    // 客户端当前使用的版本
    public void setUsingVersion(String objectName, String version) {
        registerObject(objectName);
        // A null version is stored as "00000", the same value the getters return for a missing
        // key.
        editor.putString(objectName + "UsingVersion",
                version == null ? "00000" : version);
        editor.commit();
    }

    // 最新的版本
    public void setLatestVersion(String objectName, String version) {
        registerObject(objectName);
        editor.putString(objectName + "LatestVersion",
                version == null ? "00000" : version);
        editor.commit();
    }

    // 默认版本
    public void setDefaultVersion(String objectName, String version) {
        registerObject(objectName);
        editor.putString(objectName + "DefaultVersion",
                version == null ? "00000" : version);
        editor.commit();
    }

    /**
     * 对象绑定的使用者类名
     */
    public void setBindClass(String objectName, String bindClasses) {
        registerObject(objectName);
        editor.putString(objectName + "BindClass",
                bindClasses == null ? "" : bindClasses);
        editor.commit();
    }

    /**
     * 文件存放路径
     */
    public void setSavePath(String objectName, String savePath) {
        registerObject(objectName);
        // A null path falls back to defaultSavePath, the same default that getSavePath uses.
        editor.putString(objectName + "SavePath", savePath == null ? defaultSavePath : savePath);
        editor.commit();
    }

    public Set<String> getObjectList() {
        // Returns null, not an empty set, when no object was ever registered; the callers here
        // check for that.
        return prefs.getStringSet("SharedObjectList", null);
    }

    public String getUsingVersion(String objectName) {
        return prefs.getString(objectName + "UsingVersion", "00000");
    }

    public String getLatestVersion(String objectName) {
        return prefs.getString(objectName + "LatestVersion", "00000");
    }

    public String getDefaultVersion(String objectName) {
        return prefs.getString(objectName + "DefaultVersion", "00000");
    }

    public String getBindClass(String objectName) {
        return prefs.getString(objectName + "BindClass", "");
    }

    public String getSavePath(String objectName) {
        return prefs.getString(objectName + "SavePath", defaultSavePath);
    }

    /**
     * Besides returning a name, this writes the save path, the default version when one is given,
     * and possibly the latest version. Example: with bindClass foo, latest 00012 and default
     * 00000, it returns foo.r00012 if savePath + foo.r00012 exists, else foo. A null savePath or
     * bindClass returns an empty string and writes nothing.
     */
    public String resolveFilePath(String savePath, String bindClass, @Nullable String defaultVersion) {
        String filename = bindClass;
        if (savePath != null && bindClass != null) {
            setSavePath(bindClass, savePath);
            if (defaultVersion != null) {
                setDefaultVersion(bindClass, defaultVersion);
            }
            String latestVersion = getLatestVersion(bindClass);
            // When latest equals the default or is unset, the latest version is reset to
            // defaultVersion, which becomes "00000" when defaultVersion is null.
            if (!getDefaultVersion(bindClass).equals(latestVersion)
                    && !"00000".equals(latestVersion)) {
                String versionFileName = bindClass + ".r" + latestVersion;
                // The file name is appended directly to savePath, so the path must end with a
                // separator.
                if (new File(savePath + versionFileName).exists()) {
                    filename = versionFileName;
                }
            } else {
                setLatestVersion(bindClass, defaultVersion);
            }
        } else {
            filename = "";
        }
        return filename;
    }

    /**
     * 根据保存的文件名记录使用的版本和绑定类
     */
    public void registerVersionedObject(String savedFileName, String bindClass) {
        if (savedFileName != null && bindClass != null) {
            String version;
            // Parses at the first ".r": foo.r00012 gives object foo with version 00012, foo.r
            // gives an empty version, and a name without ".r" keeps its default version.
            int index = savedFileName.indexOf(".r");
            if (index == -1) {
                version = getDefaultVersion(savedFileName);
            } else {
                version = "";
                String name = savedFileName.substring(0, index);
                if (index + 2 < savedFileName.length()) {
                    version = savedFileName.substring(index + 2);
                }
                savedFileName = name;
            }
            setUsingVersion(savedFileName, version);
            setBindClass(savedFileName, bindClass);
        }
    }

    /**
     * 删除各对象已下载的版本文件
     */
    public void deleteUnusedFiles() {
        Set<String> objectList = getObjectList();
        if (objectList != null) {
            for (String name : objectList) {
                deleteStaleFile(name);
            }
        }
    }

    public void deleteUnusedFilesFor(String destroyedClass) {
        Set<String> objectList = getObjectList();
        if (objectList != null && destroyedClass != null) {
            for (String objectName : objectList) {
                // A bind class that was never set reads as the empty string, which every
                // destroyedClass contains, so such objects are cleaned on each call.
                if (destroyedClass.contains(getBindClass(objectName))) {
                    deleteStaleFile(objectName);
                }
            }
        }
    }

    private void deleteStaleFile(String objectName) {
        String savePath = getSavePath(objectName);
        String latestFilename = resolveFilePath(savePath, objectName, null);
        // A plain object name means no versioned file was found, so nothing is deleted; only a
        // file like name.rVERSION is removed.
        if (!objectName.equals(latestFilename)) {
            File file = new File(savePath + latestFilename);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 删除版本文件并清空 prefs
     */
    public void clearAll() {
        // Files are deleted first because clearing the preferences would lose the object list and
        // save paths needed to find them.
        deleteUnusedFiles();
        editor.clear();
        editor.commit();
    }

    public String getObjectsJson() {
        // Returns an empty string when no object is registered or a JSONException interrupts the
        // loop; otherwise it returns an array of objects with Name, UsingVersion and
        // LatestVersion.
        String json = "";
        Set<String> objectList = getObjectList();
        if (objectList != null) {
            JSONArray jsonArray = new JSONArray();
            try {
                for (String name : objectList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Name", name);
                    jsonObject.put("UsingVersion", getUsingVersion(name));
                    jsonObject.put("LatestVersion", getLatestVersion(name));
                    jsonArray.put(jsonObject);
                }
                json = jsonArray.toString();
            } catch (JSONException e) {
            }
        }
        return json;
    }
}

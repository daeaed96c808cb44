/*
 * Writes key and info JSON entries to the "pp_common" file through a chain of writers: a
 * FileLogWriter wrapped in a TimeLogWriter, then a LevelLogWriter, then a TagLogWriter, with every
 * read and write going through the outermost one. Level and tag are held in the shared writers, so
 * each setLevelAndTag call applies to all later writes until the next call.
 */
package com.evrovan.passportsdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.log2.FileLogWriter;
import com.evrovan.passportsdk.log2.LevelLogWriter;
import com.evrovan.passportsdk.log2.LogLevel;
import com.evrovan.passportsdk.log2.LogTag;
import com.evrovan.passportsdk.log2.TagLogWriter;
import com.evrovan.passportsdk.log2.TimeLogWriter;

import org.json.JSONObject;

public class CommonLogStore {
    private TimeLogWriter baseStorage ;
    private LevelLogWriter levelStorage ;
    private TagLogWriter tagStorage ;
    private FileLogWriter storage ;
    public CommonLogStore(Context context) {
        baseStorage = new TimeLogWriter(new FileLogWriter(context, "pp_common"));
        levelStorage = new LevelLogWriter(baseStorage,null);
        tagStorage = new TagLogWriter(levelStorage,null);
        storage = tagStorage;
    }

    public CommonLogStore setLevelAndTag(LogLevel level,LogTag tag){
        levelStorage.setLevel(level);
        tagStorage.setTag(tag);
        return this;
    }

    public String readContent() {
        return storage.read();
    }

    public void writeContent(String content) {
        storage.writeText(content);
    }

    /**
     * A null or empty key drops the entry, and any exception while building or writing it is
     * printed and swallowed.
     */
    public void addEntry(String key, String info){
        if(!TextUtils.isEmpty(key)) {
            try {
                JSONObject json = new JSONObject();
                json.put("key",key);
                json.put("info",info);
                storage.writeJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

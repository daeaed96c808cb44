/*
 * Appends product events to the "pp_product" file as JSON lines holding page, event_id and, while
 * a user entity is set, its client id. Writes go through a TimeLogWriter that wraps the file
 * writer.
 */
package com.evrovan.passportsdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.log2.FileLogWriter;
import com.evrovan.passportsdk.log2.TimeLogWriter;

import org.json.JSONObject;

public class ProductLogStore {

    private FileLogWriter storage;

    public ProductLogStore(Context context) {
        storage = new TimeLogWriter(new FileLogWriter(context, "pp_product"));
    }

    public String readContent() {
        return storage.read();
    }

    public void writeContent(String content) {
        storage.writeText(content);
    }

    public void recordProduct(String pageName, String type) {// 产品日志
        // A null or empty page name drops the event, and any exception while building or writing
        // it is printed and swallowed.
        if (!TextUtils.isEmpty(pageName)) {
            try {
                JSONObject json = new JSONObject();
                json.put("page", pageName);
                json.put("event_id", type);
                if (LoginManagerFactory.userEntity != null) {
                    json.put("client_id", LoginManagerFactory.userEntity.getClientId());
                }
                storage.writeJson(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Appends interface response records to the "pp_interfaceResponse" file as JSON lines, writing
 * directly to a FileLogWriter with no other writer wrapped around it.
 */
package com.evrovan.passportsdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.log2.FileLogWriter;

import org.json.JSONObject;

public class ResponseLogStore {

    private FileLogWriter storage ;
    public ResponseLogStore(Context context) {
        storage = new FileLogWriter(context,"pp_interfaceResponse");
    }

    public String readContent() {
        return storage.read();
    }

    public void writeContent(String content) {
        storage.writeText(content);
    }

    /**
     * The parameters map in order to uri, response_time, http_code, passport_code and start_time;
     * client_id is added only while LoginManagerFactory.userEntity is set.
     */
    public void recordResponse(String interfaceName, String time, String code, String stCode, String startTime){// 接口返回日志
        // A null or empty interface name drops the record, and any exception while building or
        // writing it is printed and swallowed.
        if (!TextUtils.isEmpty(interfaceName)) {
            try {
                JSONObject json = new JSONObject();
                json.put("uri", interfaceName);
                json.put("response_time", time);
                json.put("http_code", code);
                json.put("passport_code", stCode);
                json.put("start_time", startTime);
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

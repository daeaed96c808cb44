/*
 * Keeps one JSON line per distinct exception in the "pp_exception" file, with a use count and
 * first and last times, so a repeat updates an existing line instead of adding one.
 * recordException reads the whole file and searches its \r\n-separated lines for the message and
 * detail. It then either rewrites the file with the updated line or appends a new one through
 * addNewException.
 */
package com.evrovan.passportsdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.log2.FileLogWriter;
import com.evrovan.passportsdk.util.SDKTimeUtil;

import org.json.JSONObject;

public class ExceptionLogStore {

    private FileLogWriter storage ;

    public ExceptionLogStore(Context context) {
        storage = new FileLogWriter(context, "pp_exception");
    }

    /**
     * A fresh entry starts with times 1 and the same current time as both start_time and
     * last_time, then is appended.
     */
    private void addNewException(JSONObject json){
        try {
            json.put("times", 1);
            json.put("start_time", SDKTimeUtil.getCurrentTime());
            json.put("last_time", SDKTimeUtil.getCurrentTime());
            storage.writeJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one unless the count is already 9999, then left-pads to four digits: "1" becomes
     * "0002", "0041" becomes "0042", and "9999" stays "9999". A value that does not parse as an
     * int throws NumberFormatException.
     */
    private String nextTimesCount(String times){
        int timesInt = Integer.parseInt(times);
        if (timesInt < 9999) {
            timesInt++;
        }
        String name = timesInt + "";
        for (int i = 4 - name.length(); i > 0; i--) {
            name = "0" + name;
        }
        return name;
    }

    /**
     * Returns text as it appears inside a JSON string literal: JSONObject.quote escapes it and
     * adds quotes, which are then cut off, so a"b becomes a\"b and can be found inside stored JSON
     * lines.
     */
    private String jsonEscaped(String text) {
        if (text == null) {
            return null;
        }
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    public String readContent() {
        return storage.read();
    }

    public void writeContent(String content) {
        storage.writeText(content);
    }

    /**
     * A line matches if it contains both msg and detail, escaped as the stored JSON escapes them,
     * as substrings anywhere, not by field equality. The first match gets its count and last_time
     * updated and the whole file is rewritten. With no match, a new entry with times 1 is appended.
     */
    public void recordException(String msg, String detail){
        if(!TextUtils.isEmpty(msg)) {
            try {
                JSONObject json = new JSONObject();
                json.put("exception_msg", msg);
                json.put("exception_detail", detail);
                String stat = readContent();
                // With no stored content there is nothing to merge, so the entry is appended
                // directly.
                if(stat == null) {
                    addNewException(json);
                } else{
                    String[] itemArr = stat.split("\r\n");
                    boolean isExist = false;
                    JSONObject cacheSet ;
                    if (itemArr != null && itemArr.length != 0) {
                        for (int i = 0; i < itemArr.length; i++) {
                            if (itemArr[i].contains(jsonEscaped(msg)) && itemArr[i].contains(jsonEscaped(detail))) {
                                isExist = true;
                                cacheSet = new JSONObject(itemArr[i]);
                                // times is read with getString, so it works both for the int 1
                                // from addNewException and for the padded strings written here
                                // later.
                                cacheSet.put("times", nextTimesCount(cacheSet.getString("times")));
                                cacheSet.put("last_time", SDKTimeUtil.getCurrentTime());
                                itemArr[i] = cacheSet.toString();
                                break;
                            }
                        }

                        if (!isExist) {
                            addNewException(json);
                        } else {
                            // Lines are rejoined with \r\n and the trailing separator is cut
                            // before the whole file is overwritten.
                            StringBuilder tempList = new StringBuilder();
                            for (int i = 0; i < itemArr.length; i++) {
                                tempList.append(itemArr[i] + "\r\n");
                            }
                            String tmpStr = tempList.toString();
                            writeContent(tmpStr.substring(0, tmpStr.length() - 2));
                        }

                    } else {
                        addNewException(json);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

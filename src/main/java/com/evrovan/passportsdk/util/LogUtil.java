package com.evrovan.passportsdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtil {
    public static String getExceptionInfo(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * A stored log (one JSON object a line, "\r\n" between lines) as a JSON array; lines that are
     * not JSON objects are kept as text.
     */
    public static JSONArray parseLog(String log) {
        JSONArray array = new JSONArray();
        if (log != null) {
            for (String line : log.split("\r\n")) {
                if (line.isEmpty()) {
                    continue;
                }
                try {
                    array.put(new JSONObject(line));
                } catch (Exception e) {
                    array.put(line);
                }
            }
        }
        return array;
    }
}

/*
 * Process-wide singleton that estimates the size of each HTTP request and response in characters.
 * It adds each estimate to a persistent upload or download counter for the current network, Wi-Fi
 * or mobile. It owns a NetFlowLimiter that reads the same NetFlowPreferences through a
 * package-visible field, and isWithinLimit exposes the limiter's check. toJson packs all eight
 * counters, the window start and the current time into a JSON string for reporting.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;

import com.evrovan.passportsdk.util.NetworkUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class NetFlowReporter {
    private static NetFlowReporter instance;
    private Context context;
    /**
     * Package-visible so that NetFlowLimiter reads and resets the same counters.
     */
    NetFlowPreferences netFlowPreferences;
    private NetFlowLimiter limiter;

    private NetFlowReporter(Context context) {
        this.context = context;
        netFlowPreferences = NetFlowPreferences.getInstance(this.context);
        // Must come after netFlowPreferences is assigned, because the limiter reaches the counters
        // through this reporter.
        limiter = new NetFlowLimiter(this, this.context);
    }

    public static synchronized NetFlowReporter getInstance(Context context) {
        if (instance == null) {
            instance = new NetFlowReporter(context);
        }
        return instance;
    }

    /**
     * Any type other than exactly "wifi", null included, counts as mobile.
     */
    private boolean isWifi(Context con) {
        String netType = NetworkUtil.getNetType(con);
        return "wifi".equals(netType);
    }

    /**
     * The record is nested under "data" as a string, not as a JSON object. If building it throws,
     * the exception is printed and the returned object may lack "data".
     */
    public JSONObject toJson() {
        JSONObject items = new JSONObject();

        JSONObject record = new JSONObject();

        try {
            record.put("mobile_down_http", netFlowPreferences.readHttp(false, false));
            record.put("mobile_up_http", netFlowPreferences.readHttp(false, true));
            record.put("wifi_down_http", netFlowPreferences.readHttp(true, false));
            record.put("wifi_up_http", netFlowPreferences.readHttp(true, true));

            record.put("mobile_down_tcp", netFlowPreferences.readTcp(false, false));
            record.put("mobile_up_tcp", netFlowPreferences.readTcp(false, true));
            record.put("wifi_down_tcp", netFlowPreferences.readTcp(true, false));
            record.put("wifi_up_tcp", netFlowPreferences.readTcp(true, true));

            record.put("start_time", netFlowPreferences.readStartTime());
            record.put("now_time", System.currentTimeMillis());

            items.put("data", record.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public void recordUpFlow(String urlStr, Header[] individualHeaders, String params) {

        // Starts from a fixed base of 79. Each complete header adds its name length, value length
        // and 4; the URL adds its length plus 4; params add their length. Example: header "Host:
        // a.b" adds 4+3+4=11, a 20-char URL adds 24, and 10-char params add 10, giving
        // 79+11+24+10=124.
        int requestSize = 79;

        if (individualHeaders != null) {
            for (int i = 0; i < individualHeaders.length; i++) {
                if (individualHeaders[i] != null && individualHeaders[i].getName() != null && individualHeaders[i].getValue() != null) {
                    // add in the length of the outgoing header plus its delimiters
                    requestSize = requestSize + individualHeaders[i].getName().length() + individualHeaders[i].getValue().length() + 4;
                }
            }
        }

        if (urlStr != null) {
            requestSize += urlStr.length() + 4;
        }

        if (params != null) {
            requestSize = requestSize + params.length();
        }

        // The network type is looked up outside the lock, so the lock covers only the counter
        // update.
        boolean isWifi = isWifi(context);

        // Locks this reporter, so updates are ordered only among callers of this instance. The
        // read, the add and the write must stay together inside the lock, or two concurrent
        // records could overwrite each other's total.
        synchronized (this) {
            int value = netFlowPreferences.readHttp(isWifi, true);

            value += requestSize;

            netFlowPreferences.writeHTTP(isWifi, true, value);
        }
    }

    public boolean isWithinLimit(boolean isWifi) {
        return limiter.checkLimit(isWifi);
    }

    /**
     * Sizes the response the same way recordUpFlow sizes a request, but with no fixed base. Only
     * headers, URL and response text count, and the total goes to the download counter.
     */
    public void recordDownFlow(String urlStr, Header[] individualHeaders, String response) {
        int responseSize = 0;
        if (individualHeaders != null) {
            for (int i = 0; i < individualHeaders.length; i++) {
                if (individualHeaders[i] != null && individualHeaders[i].getName() != null && individualHeaders[i].getValue() != null) {
                    responseSize = responseSize + individualHeaders[i].getName().length() + individualHeaders[i].getValue().length() + 4;
                }
            }
        }

        if (urlStr != null) {
            responseSize += urlStr.length() + 4;
        }

        if (response != null) {
            responseSize = responseSize + response.length();
        }

        boolean isWifi = isWifi(context);

        synchronized (this) {
            int value = netFlowPreferences.readHttp(isWifi, false);

            value += responseSize;

            netFlowPreferences.writeHTTP(isWifi, false, value);
        }
    }

}

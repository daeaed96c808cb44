/*
 * Keeps traffic counters and a window start time as decimal strings in the private preferences
 * file "pp_netflow", prefixed with the package name. There is one instance per process. Each
 * counter helper builds a NetFlowKey from protocol, direction and network type, then reads or
 * writes the value under the key that NetFlowKey returns. Counters are handled as int and the
 * start time as long.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.text.TextUtils;

/**
 * 落盘流量
 */
public class NetFlowPreferences {
    /**
     * Holds the first Context passed to getInstance; later calls return this instance and ignore
     * their argument.
     */
    private static NetFlowPreferences instance;
    private Context context;

    private NetFlowPreferences(Context context) {
        this.context = context;
    }

    /**
     * Returns null for an empty key. For a real key, an entry that is missing or empty comes back
     * as "0", so a counter never written reads as zero.
     */
    private String readString(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return SharedPrefsHelper.getStringValue(context, "pp_netflow", key, "0");
    }

    private void writeString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPrefsHelper.putStringPrivate(context, "pp_netflow", key, value);
        }
    }

    public static synchronized NetFlowPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new NetFlowPreferences(context);
        }
        return instance;
    }

    public int readHttp(boolean isWifi, boolean isUp) {
        NetFlowKey netFlowKey = new NetFlowKey(this);
        netFlowKey.setProtocol("http");
        netFlowKey.setUpload(isUp);
        netFlowKey.setWifi(isWifi);
        return readNetFlow(netFlowKey);
    }

    /**
     * A null key gives 0, and so does an empty result. A stored value that is not an int makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int readNetFlow(NetFlowKey netFlowKey) {
        int value = 0;
        if (netFlowKey != null) {
            String result = readString(netFlowKey.getKey());
            if (!TextUtils.isEmpty(result)) {
                value = Integer.parseInt(result);
            }
        }
        return value;
    }

    /**
     * A missing entry reads as 0, because readString supplies "0" as the default.
     */
    public long readStartTime() {
        String result = readString("start_time");
        return TextUtils.isEmpty(result) ? 0L : Long.parseLong(result);
    }

    public int readTcp(boolean isWifi, boolean isUp) {
        NetFlowKey netFlowKey = new NetFlowKey(this);
        netFlowKey.setProtocol("tcp");
        netFlowKey.setUpload(isUp);
        netFlowKey.setWifi(isWifi);
        return readNetFlow(netFlowKey);
    }

    public void writeHTTP(boolean isWifi, boolean isUp, int value) {
        NetFlowKey netFlowKey = new NetFlowKey(this);
        netFlowKey.setProtocol("http");
        netFlowKey.setUpload(isUp);
        netFlowKey.setWifi(isWifi);
        writeNetFlow(netFlowKey, value);
    }

    /**
     * The value is stored as its decimal text, so 1234 becomes "1234". writeString skips the write
     * when the key is empty.
     */
    public void writeNetFlow(NetFlowKey netFlowKey, int value) {
        writeString(netFlowKey.getKey(), value + "");
    }

    public void writeStartTime(long time) {
        writeString("start_time", time + "");
    }

    public void writeTCP(boolean isWifi, boolean isUp, int value) {
        NetFlowKey netFlowKey = new NetFlowKey(this);
        netFlowKey.setProtocol("tcp");
        netFlowKey.setUpload(isUp);
        netFlowKey.setWifi(isWifi);
        writeNetFlow(netFlowKey, value);
    }
}

package com.lormetec.pingback;

import android.content.Context;

/** Time spent in a sub-category. */
public class ScanSubSortPingback extends PingbackThread {
    public ScanSubSortPingback(String pageNo, String actionId, String version, String flagTime, Context context) {
        super(pageNo, actionId, version, flagTime, context);
    }

    public void setIs_end(String value) {
        put("is_end", value);
    }
    public void setStart_time(String value) {
        put("start_time", value);
    }
    public void setEnd_time(String value) {
        put("end_time", value);
    }
}

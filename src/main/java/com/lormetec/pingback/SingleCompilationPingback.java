package com.lormetec.pingback;

import android.content.Context;

/** Operations in one compilation. */
public class SingleCompilationPingback extends PingbackThread {
    public SingleCompilationPingback(String pageNo, String actionId, String version, String flagTime, Context context) {
        super(pageNo, actionId, version, flagTime, context);
    }

    public void setPoint_upload_count(String value) {
        put("point_upload_count", value);
    }
    public void setUpload_ok_count(String value) {
        put("upload_ok_count", value);
    }
}

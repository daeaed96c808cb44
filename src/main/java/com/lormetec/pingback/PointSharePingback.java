package com.lormetec.pingback;

import android.content.Context;

/** Share to another app. */
public class PointSharePingback extends PingbackThread {
    public PointSharePingback(String pageNo, String actionId, String version, String flagTime, Context context) {
        super(pageNo, actionId, version, flagTime, context);
    }

    public void setClass_name(String value) {
        put("class_name", value);
    }
    public void setPackage_name(String value) {
        put("package_name", value);
    }
}

package com.lormetec.pingback;

import android.content.Context;

/** Deletes in the favourites. */
public class TotalDeletePingback extends PingbackThread {
    public TotalDeletePingback(String pageNo, String actionId, String version, String flagTime, Context context) {
        super(pageNo, actionId, version, flagTime, context);
    }

}

/*
 * Sends a GET request with the bundle as parameters on a separate thread through
 * HttpUtils.openUrl2. Any exception is caught, and its message is passed to f.e.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.a.f;

final class Util$1 extends Thread {
    final Context context;
    final Bundle bundle;

    Util$1(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            HttpUtils.openUrl2(this.context, "http://cgi.qplus.com/report/report", "GET", this.bundle);
        } catch (Exception e) {
            f.e(Util.a_22, "reportBernoulli has exception: " + e.getMessage());
        }
    }
}

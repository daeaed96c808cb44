/*
 * Decides whether HTTP traffic counted in the shared NetFlowPreferences may continue. It adds the
 * upload and download HTTP counters for the current network type and compares the sum against a
 * limit read from UploadConfigPreferences. Before each check it may clear all eight HTTP and TCP
 * counters and start a new window: this happens once a day has passed since the stored start time,
 * or when that start time lies in the future. It reaches the counters through the reporter's
 * netFlowPreferences field, so the reporter must set that field before any call arrives.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;

class NetFlowLimiter {
    final NetFlowReporter reporter;
    private Context context;

    public NetFlowLimiter(NetFlowReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    /**
     * Zeroes the counters for both protocols, both network types and both directions, then stores
     * the current time as the start of the new window.
     */
    private void resetCounters() {
        reporter.netFlowPreferences.writeHTTP(true, false, 0);
        reporter.netFlowPreferences.writeHTTP(true, true, 0);

        reporter.netFlowPreferences.writeHTTP(false, false, 0);
        reporter.netFlowPreferences.writeHTTP(false, true, 0);

        reporter.netFlowPreferences.writeTCP(true, false, 0);
        reporter.netFlowPreferences.writeTCP(true, true, 0);

        reporter.netFlowPreferences.writeTCP(false, false, 0);
        reporter.netFlowPreferences.writeTCP(false, true, 0);
        reporter.netFlowPreferences.writeStartTime(System.currentTimeMillis());
    }

    // one day in milliseconds
    private long getCheckInterval() {
        return 86400000L;
    }

    /**
     * The stored limit is text, and Integer.parseInt throws NumberFormatException out of
     * checkLimit if it is not a decimal within int range. When nothing is stored, the default
     * "100000" applies.
     */
    private int getMobileLimit() {
        return Integer.parseInt(UploadConfigPreferences.getInstance(context).getLimitMobile());
    }

    private int getWifiLimit() {
        return Integer.parseInt(UploadConfigPreferences.getInstance(context).getLimitWifi());
    }

    /**
     * Returns false only when the used flow is strictly greater than the limit, so a sum equal to
     * the limit still passes. For example, a Wi-Fi limit of 10000000 with 6000000 up and 4000000
     * down gives 10000000, which is not over, so the result is true. Expiry is checked first, so
     * counters from a stale day are cleared before the comparison.
     */
    public boolean checkLimit(boolean isWifi) {
        resetIfExpired(false);

        if (isWifi) {
            int flow = reporter.netFlowPreferences.readHttp(true, true) + reporter.netFlowPreferences.readHttp(true, false);
            if (getWifiLimit() < flow) {
                return false;
            }
        } else {
            long mobileFlow = reporter.netFlowPreferences.readHttp(false, true) + reporter.netFlowPreferences.readHttp(false, false);

            if (getMobileLimit() < mobileFlow) {
                return false;
            }
        }

        return true;
    }

    /**
     * With isImmediate true the counters are cleared whatever the time. Otherwise they are cleared
     * when more than 86400000 ms have passed since the start time, or when the start time is later
     * than now. A start time never written reads as 0, so the first check always clears the
     * counters and opens a window.
     */
    public void resetIfExpired(boolean isImmediate) {
        if (isImmediate) {
            resetCounters();
        } else {
            long startTime = reporter.netFlowPreferences.readStartTime();
            if (startTime + getCheckInterval() < System.currentTimeMillis()
                    || startTime > System.currentTimeMillis()) {
                resetCounters();
            }
        }
    }
}

package com.evrovan.passportsdk.util;

public class SDKTimeUtil {
    /** Milliseconds since the epoch. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}

package com.evrovan.passportsdk.util;

import android.content.Context;

public class Utils4UI {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.lormetec.edit;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static float SCREEN_DENSITY = 1f;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static void initScreenInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        SCREEN_DENSITY = dm.density;
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
    }
}

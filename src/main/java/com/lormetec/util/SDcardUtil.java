package com.lormetec.util;

import android.os.Environment;

import java.io.File;

/** Where the maker keeps its downloads on external storage. */
public class SDcardUtil {
    public static String savePath;

    public static void initSavePathManually() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), "lormetec");
            dir.mkdirs();
            savePath = dir.getAbsolutePath();
        }
    }
}

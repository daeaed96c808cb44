package com.lormetec.util;

import android.content.Context;

/** Stand-in: the upload of the user's own pictures has no server here; the task only logs. */
public class UploadUtils {
    public static void startUploadTask(Context context) {
        LogUtils.d("UploadUtils", "startUploadTask");
    }
}

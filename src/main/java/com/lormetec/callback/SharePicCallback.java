package com.lormetec.callback;

import android.app.Activity;

/** The host's share of a picture to another app. */
public interface SharePicCallback {
    void sharePic(Activity activity, String packageName, String className, String picPath, boolean isGif);
}

package com.lormetec.util;

import android.content.Context;

import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;

public class DBUtils {
    /** Records a sent picture in the recently used list. */
    public static void insertLeastImage(ImageInfo info, MytabOperate operate, Context context) {
        if (info != null && operate != null) {
            operate.insertLeastImage(info);
        }
    }
}

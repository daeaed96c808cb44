package com.lormetec.util;

import com.sohu.util.CoreString;

import java.io.File;

/** The maker's MD5 helpers: the app's own CoreString does the work. */
public class MD5Utils {
    /** The file's MD5 in lower-case hex, null when it can't be read. */
    public static String getFileMD5(File file) {
        return CoreString.getFileMD5(file);
    }

    public static String getMD5String(String s) {
        try {
            return CoreString.getMD5(s);
        } catch (Exception e) {
            return null;
        }
    }
}

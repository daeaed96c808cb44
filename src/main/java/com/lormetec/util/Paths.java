package com.lormetec.util;

import android.content.Context;

import java.io.File;

/** Working folders of the maker: the temporary copy handed to the share callback and the made pictures. */
public class Paths {
    private static File root;

    private static File root(Context context) {
        if (root == null && context != null) {
            File dir = context.getExternalFilesDir(null);
            root = new File(dir != null ? dir : context.getFilesDir(), "lormetec");
            root.mkdirs();
        }
        return root;
    }

    /** Removes the shared copies left from the last visit. */
    public static void cleanPath(Context context) {
        File dir = root(context);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith("share_")) {
                    f.delete();
                }
            }
        }
    }

    /** A new path for the picture handed to the share callback; "" when there is no storage. */
    public static String shareJpgTempPath() {
        if (root == null || (!root.isDirectory() && !root.mkdirs())) {
            return "";
        }
        return new File(root, "share_" + System.currentTimeMillis()).getAbsolutePath();
    }

    /** Folder of pictures made by the maker. */
    public static String getTmpDir(Context context) {
        File dir = new File(root(context), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

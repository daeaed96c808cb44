package com.sohu.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and directory helpers on plain paths. Failures are answered with false or null, not thrown.
 */
public class FileOperator {

    /**
     * Makes the directory with its parents. With deleteOld what stood there is removed first; with
     * noMedia a ".nomedia" file keeps media scanners out of it.
     */
    public static boolean createDirectory(String path, boolean deleteOld, boolean noMedia) {
        if (path == null) return false;
        File dir = new File(path);
        if (deleteOld && dir.exists()) {
            deleteFile(dir);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        if (noMedia) {
            try {
                new File(dir, ".nomedia").createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** removes a file, or a directory with everything in it */
    public static boolean deleteFile(File file) {
        return deleteFile(file, null);
    }

    /**
     * Removes a file, or in a directory every entry the filter accepts (all with a null filter) and
     * then the directory itself when it is left empty.
     */
    public static boolean deleteFile(File file, FileFilter filter) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = filter == null ? file.listFiles() : file.listFiles(filter);
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, filter);
                }
            }
            String[] left = file.list();
            if (left != null && left.length > 0) return false;
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    /** empties a directory and keeps it */
    public static void clearDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteFile(child);
        }
    }

    /** empties the directory and makes it again as createDirectory does */
    public static void clearDirectory(String path, boolean deleteOld, boolean noMedia) {
        clearDirectory(new File(path));
        createDirectory(path, deleteOld, noMedia);
    }

    /** the file's text read as UTF-8, null when it can't be read */
    public static String readFileContent(File file) {
        if (file == null || !file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtil.closeStream(in);
        }
    }

    /** writes the text as UTF-8 over the file at path, making its directory */
    public static boolean writeText(String content, String path) {
        if (content == null || path == null) return false;
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtil.closeStream(out);
        }
    }

    public static boolean copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File to = new File(dst);
            File parent = to.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            in = new FileInputStream(src);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtil.closeStream(in);
            StreamUtil.closeStream(out);
        }
    }

    /** copies src into dir under the given name */
    public static boolean copyFile(String src, String dir, String name) {
        return copyFile(src, new File(dir, name).getPath());
    }

    /** renames src to dst, copying when a rename is refused; a file at dst is replaced */
    public static boolean moveFile(String src, String dst) {
        File from = new File(src);
        if (!from.exists()) return false;
        File to = new File(dst);
        if (to.exists()) to.delete();
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (from.renameTo(to)) return true;
        return copyFile(src, dst) && from.delete();
    }
}

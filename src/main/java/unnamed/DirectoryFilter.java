/*
 * Filename filter that accepts an entry only when it exists on disk and is a directory.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterThemeActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤出文件夹
 */
public class DirectoryFilter implements FilenameFilter {

    final MyCenterThemeActivity activity;

    public DirectoryFilter(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    @Override
    public boolean accept(File dir, String filename) {
        boolean isDir = false;
        // Builds the child path by joining dir and filename with Environment.SYSTEM_PATH_SPLIT. A
        // name that no longer exists, or names a plain file, is rejected.
        File dirFile = new File(dir + Environment.SYSTEM_PATH_SPLIT + filename);
        if (dirFile.exists() && dirFile.isDirectory()) {
            isDir = true;
        }
        return isDir;
    }
}

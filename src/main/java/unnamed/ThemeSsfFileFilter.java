/*
 * Filename filter that accepts names ending in ".ssf" and ignores the directory and the activity
 * reference.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterThemeActivity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤出主题文件
 */
public class ThemeSsfFileFilter implements FilenameFilter {

    final MyCenterThemeActivity activity;

    public ThemeSsfFileFilter(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    @Override
    public boolean accept(File dir, String filename) {
        // The check is case-sensitive, and a directory called "x.ssf" also passes.
        return filename.endsWith(".ssf");
    }

}

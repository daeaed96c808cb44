/*
 * Filename filter that accepts entries whose names end in ".ssf", ignoring the directory argument.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterThemeActivity;

import java.io.File;
import java.io.FilenameFilter;

public class ThemeDirSsfFileFilter implements FilenameFilter {

    final MyCenterThemeActivity activity;
    
    public ThemeDirSsfFileFilter(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }

    /** 
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    @Override
    public boolean accept(File dir, String filename) {
        // The match is case-sensitive, so "a.ssf" passes and "a.SSF" does not.
        return filename.endsWith(".ssf");
    }

}

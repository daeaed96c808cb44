/*
 * Filters directory listings: a name starting with a dot is rejected, and every other name is
 * accepted.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class HiddenFileFilter implements FilenameFilter {
    
    final HomeThemePage owner;

    HiddenFileFilter(HomeThemePage themePage)
    {
        super();
        owner = themePage;
    }

    @Override
    public boolean accept(File file, String s) {
        return !s.startsWith(".");
    }
}

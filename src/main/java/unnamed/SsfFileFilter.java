package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A FilenameFilter that accepts only names ending in ".ssf", matched case-sensitively; neither the
 * directory nor the stored controller plays any part.
 */
class SsfFileFilter implements FilenameFilter {
    final HomeThemePage controller;

     SsfFileFilter(HomeThemePage controller) {
        this.controller = controller;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (filename.endsWith(".ssf")) {
                return true;
        }
        return false;
    }
}

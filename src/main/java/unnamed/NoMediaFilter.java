/*
 * Filters a directory listing so that the .nomedia marker is left out and every other name is
 * kept.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class NoMediaFilter implements FilenameFilter {

    final XiaomiEggDownloadTask outer;

    NoMediaFilter(XiaomiEggDownloadTask outer) {
        this.outer = outer;
    }

    @Override
    public boolean accept(File file, String name) {
        return !(".nomedia".equals(name));
    }
}

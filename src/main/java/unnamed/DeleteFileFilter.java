package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Used to walk a directory while emptying it: each entry offered is deleted (a directory with
 * everything in it) and none is kept in the listing.
 */
class DeleteFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            ZipUtil.deleteRecursively(file);
        } else {
            file.delete();
        }
        return false;
    }
}

/*
 * Accepts only names ending in .scel or .patch, and rejects a null name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class DictFileFilter implements FilenameFilter {

    @Override
	public boolean accept(File dir, String name) {
        boolean b = name == null ? false : (name.endsWith(".scel") || name.endsWith(".patch"));
        return b;
    }
}

package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Registers every file of the port directory under its port/ key (f_ prefixed in float mode),
 * replacing the layout directory's entry of the same name; accepts nothing.
 */
class PortLayoutFilter implements FilenameFilter {

	final ThemePackage owner;
	final StringBuilder dirPrefix;
	final boolean floatModel;

	PortLayoutFilter(final ThemePackage theme, final StringBuilder prefix, boolean floatModel) {
		owner = theme;
		dirPrefix = prefix;
		this.floatModel = floatModel;
	}

	@Override
	public boolean accept(File dir, String filename) {
		StringBuilder path = new StringBuilder(dirPrefix).append(filename);
		owner.layoutFileMap.put((floatModel ? "port/f_" : "port/") + filename, path);
		return false;
	}
}

package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Registers every file of the land directory under its land/ key (f_ prefixed in float mode),
 * replacing the layout directory's entry of the same name; accepts nothing.
 */
class LandLayoutFilter implements FilenameFilter {

	final ThemePackage owner;
	final StringBuilder dirPrefix;
	final boolean floatModel;

	LandLayoutFilter(final ThemePackage theme, final StringBuilder prefix, boolean floatModel) {
		owner = theme;
		dirPrefix = prefix;
		this.floatModel = floatModel;
	}

	@Override
	public boolean accept(File dir, String filename) {
		StringBuilder path = new StringBuilder(dirPrefix).append(filename);
		owner.layoutFileMap.put((floatModel ? "land/f_" : "land/") + filename, path);
		return false;
	}
}

/*
 * Used by File.list only for its side effect: each listed file name is put into the owner's
 * layoutFileMap under "port/" and "land/" keys, with "f_" before the name in float mode, and both
 * keys share one path StringBuilder.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Registers every file of the layout directory under its port/ and land/ keys;
 * accepts nothing.
 */
class LayoutFileFilter implements FilenameFilter {

	final ThemePackage owner;
	final StringBuilder dirPrefix;
	final boolean floatModel;

	LayoutFileFilter(final ThemePackage theme, final StringBuilder prefix, boolean floatModel) {
		owner = theme;
		dirPrefix = prefix;
		this.floatModel = floatModel;
	}
	

	@Override
	public boolean accept(File dir, String filename) {
		StringBuilder path = new StringBuilder(dirPrefix).append(filename);
		if(!floatModel){
			String keyPort = "port/" + filename;
		    String keyLand = "land/" + filename;
		    
		    owner.layoutFileMap.put(keyPort, path);
		    owner.layoutFileMap.put(keyLand, path);
		}else{
			String keyPort = "port/f_" + filename;
		    String keyLand = "land/f_" + filename;
		    
		    owner.layoutFileMap.put(keyPort, path);
		    owner.layoutFileMap.put(keyLand, path);
		}
		
		// Rejecting every name leaves the listing empty; only the filled map is used.
		return false;
	}

}

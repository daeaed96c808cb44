/*
 * File filter that accepts only names ending in ".scel" whose DictManager.getDictFileVersion value
 * is at most 15. For example, version 15 passes and 16 is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class ScelFilenameFilter implements FilenameFilter
{
	final DictManager owner;
	ScelFilenameFilter(DictManager dictManager) {
		owner = dictManager;
	}

	@Override
	public boolean accept(File dir, String filename) {
		if (filename.endsWith(".scel"))
		{
			int value = owner.getDictFileVersion(filename);
			if (value <= 15)
				return true;
		}
		return false;
	}
};

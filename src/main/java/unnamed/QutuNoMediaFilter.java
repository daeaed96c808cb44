/*
 * Accepts every file name except .nomedia, so that marker file is left out of directory listings.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class QutuNoMediaFilter implements FilenameFilter {
	final XiaomiQutuUpdateTask owner;

	QutuNoMediaFilter(XiaomiQutuUpdateTask task){
		owner = task;
	}
	@Override
	public boolean accept(File dir, String filename) {
		return !".nomedia".equals(filename);
	}

}

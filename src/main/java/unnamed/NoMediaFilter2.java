package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class NoMediaFilter2 implements FilenameFilter {
	final XiaomiQutuUpdateTask owner;

	NoMediaFilter2(XiaomiQutuUpdateTask task){
		owner = task;
	}
	@Override
	public boolean accept(File dir, String filename) {
		// Leaves .nomedia out of cachedFiles, so deleteUnusedFiles never removes it.
		return !".nomedia".equals(filename);
	}

}

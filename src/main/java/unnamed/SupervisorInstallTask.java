package unnamed;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.InputStream;

public class SupervisorInstallTask implements Runnable {
	final SogouIME ime;

	public SupervisorInstallTask(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {

		InputStream committedReplacements = null;
		String supervisor = Environment.FILES_DIR + "/supervisor";
		try {
			File supervisorFile = new File(supervisor);
			// Re-extracts the bundled binary when it is missing, or whenever needsAccountSetup is
			// true, overwriting any existing file. chmod 755 makes it executable.
			if (supervisorFile == null || !supervisorFile.exists() || SettingManager.getInstance(ime.getApplicationContext()).needsAccountSetup()) {
				committedReplacements = ime.getAssets().open("raw/supervisor");
				ZipUtil.writeStreamToFile(committedReplacements, Environment.FILES_DIR + "/", "supervisor");
				Runtime.getRuntime().exec("chmod 755 " + supervisor);
			}
		} catch (Throwable e) {
		} finally {
			// The asset stream is closed in every case; errors are swallowed.
			StreamUtil.closeStream(committedReplacements);

		}
	}
}

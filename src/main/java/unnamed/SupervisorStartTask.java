package unnamed;

import android.content.res.AssetManager;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.StreamUtil;
import com.sohu.util.SystemPropertiesReflect;

import java.io.File;
import java.io.InputStream;

public class SupervisorStartTask implements Runnable {
	final SogouIME ime;

	public SupervisorStartTask(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {

		InputStream fileIn = null;
		String supervisor = Environment.FILES_DIR + "/supervisor";
		try {
			File supervisorFile = new File(supervisor);
			// Extracts only when the binary is missing. If extraction fails, the method returns
			// without starting anything.
			if (!supervisorFile.exists()) {
				AssetManager am = ime.getAssets();
				try {
					fileIn = am.open("raw/supervisor");
					ZipUtil
							.writeStreamToFile(fileIn, Environment.FILES_DIR + "/",
									"supervisor");
					Runtime.getRuntime().exec("chmod 755 " + supervisor);
				} catch (Exception e) {
					return;
				} finally {
					StreamUtil.closeStream(fileIn);
				}
				// Runtime.exec does not wait for chmod to finish, so this pause gives it time
				// before the binary starts.
				Thread.sleep(500);
			}

			// Arguments are the binary path, a path from defaultLabels, the binary path again and
			// the lock file. Below API 17, or when the path is null, the literal "null" is passed.
			if (SystemPropertiesReflect.getSdkVersion() >= 17) {
				String miuiSdcardPath = SogouIME.defaultLabels(ime);
				miuiSdcardPath = miuiSdcardPath == null ? "null" : miuiSdcardPath;
				new ProcessBuilder(supervisor, miuiSdcardPath, supervisor, Environment.FILES_DIR
						+ "/lock.file").start();
			} else {
				new ProcessBuilder(supervisor, "null", supervisor, Environment.FILES_DIR
						+ "/lock.file").start();

			}

		} catch (Throwable e) {
		}
	}
}

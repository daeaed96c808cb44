package unnamed;

import com.sohu.inputmethod.engine.ErrorTrace;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

/**
 * Copies the system ANR trace when it mentions the IME and its time stamp differs from the last
 * one seen.
 */
public class AnrTraceCheckTask implements Runnable {
	final SogouIME ime;

	public AnrTraceCheckTask(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {
		try {
			final File srcFile = new File("/data/anr/traces.txt");
			if (srcFile.exists()) {
				if (ErrorTrace.isANRFileContainIMEInfo(srcFile)) {
					String stamp = ErrorTrace.getANRFileTime(srcFile);
					String lastStamp = null;

					File desFile = new File(ErrorTrace.ANR_TRACE_LOCAL_PATH);
					// The last stamp comes from the local copy if it exists, otherwise from
					// settings.
					if (desFile.exists()) {
						lastStamp = ErrorTrace.getANRFileTime(desFile);
					} else {
						lastStamp = SettingManager.getInstance(
								ime.getApplicationContext())
								.getAnrTraceTime();
					}

					if (stamp != null
							&& !stamp.equals(lastStamp)) {
						ErrorTrace.copySysANRFile(srcFile, new File(ErrorTrace.ANR_TRACE_LOCAL_PATH));
					}
					// The stamp is saved even when unchanged, so the same trace is never copied
					// twice. Any exception ends the task silently.
					if (stamp != null) {
						SettingManager.getInstance(ime.getApplicationContext())
								.setAnrTraceTime(stamp, false);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}

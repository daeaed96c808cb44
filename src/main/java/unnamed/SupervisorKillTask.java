package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Kills, with kill -9, every process whose ps line contains the supervisor path.
 */
public class SupervisorKillTask implements Runnable {
	final SogouIME ime;

	public SupervisorKillTask(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {

		String exec = Environment.FILES_DIR + "/supervisor";
		try {
			Runtime r = Runtime.getRuntime();
			Process p = r.exec("ps");
			BufferedReader in = new BufferedReader(new InputStreamReader(p
					.getInputStream()));

			ArrayList<String> pids = new ArrayList<String>();
			String line = null;
			while ((line = in.readLine()) != null) {
				// This is a substring match, so any line containing the path counts, whatever its
				// command column.
				if (line.contains(exec)) {
					pids.add(new String(line));
				}
			}
			in.close();
			if (pids != null && !pids.isEmpty()) {
				Iterator<String> itr = pids.iterator();
				String pid = "";
				while (itr.hasNext()) {
					String iterator = itr.next();
					int index = 0;
					StringTokenizer st = new StringTokenizer(iterator);
					// The second column of a ps line is the process id.
					while (st.hasMoreTokens()) {
						index++;
						pid = st.nextToken();
						if (index == 2) {
							break;
						}
					}
					// pid is the line's second token, or its last token when the line has fewer
					// than two.
					r.exec("kill -9 " + pid);
				}
			}
		} catch (Exception e) {
		}
	}
}

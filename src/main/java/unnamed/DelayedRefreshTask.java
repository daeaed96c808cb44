/*
 * Refreshes autoCorrectEnabled from a resource flag, then schedules handler message 166 no earlier
 * than 500 ms after the time held by candidateType.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class DelayedRefreshTask implements Runnable {

    final SogouIME ime;

    public DelayedRefreshTask(SogouIME ime){
        this.ime = ime;
    }

	@Override
	public void run() {
		SogouIME.autoCorrectEnabled(ime, ime.getResources().getBoolean(R.bool.gcsetting_oem_theme_adapption_enabled));
		long laterTime = System.currentTimeMillis();
		// With candidateType at 1000 and the current time 1200, the message is delayed by 300 ms;
		// at 1500 or later it is sent at once.
		if (laterTime < SogouIME.candidateType(ime) + 500) {
			SogouIME.getHandler(ime).sendEmptyMessageDelayed(166, SogouIME.candidateType(ime) + 500 - laterTime);
		} else {
			SogouIME.getHandler(ime).sendEmptyMessage(166);
		}
	}

}

package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class DelayedStatusTask implements Runnable {
	final SogouIME ime;

	public DelayedStatusTask(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public void run() {
		SogouIME.updateBusyState(ime);

		long now = System.currentTimeMillis();
		// Message 164 fires no earlier than 500 ms after enterTime. A run 200 ms after entry
		// delays it by 300 ms.
		if (now < SogouIME.enterTime(ime) + 500L) {
			SogouIME.handler(ime).sendEmptyMessageDelayed(
					164, SogouIME.enterTime(ime) + 500L - now);
		} else {
			SogouIME.handler(ime).sendEmptyMessage(164);
		}
	
	}
}

/*
 * Runnable that loads the egg manager's data from file, with its loading flag set to true before
 * the load and to false after it.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class EggLoadRunnable implements Runnable {

    final SogouIME ime;
    final EggManager eggManager;

    public EggLoadRunnable(SogouIME ime, EggManager eggManager) {
        this.ime = ime;
        this.eggManager = eggManager;
    }

    @Override
    public void run() {
        this.eggManager.setLoading(true);
        // If the load throws, the flag is left true.
        this.eggManager.loadEggsFromFile();
        this.eggManager.setLoading(false);
    }
}

/*
 * Reads a version number off the main thread through the ime's sync holder. On the UI thread a
 * nonzero value is stored in ConfigHolder.configVersion, passed to counter, and used to fetch the
 * config that sSeparator receives.
 */
package unnamed;

import android.os.AsyncTask;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class SkinLoadTask extends AsyncTask {

    final SogouIME ime;

    public SkinLoadTask(SogouIME ime){
        this.ime = ime;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // The cast requires the task to be executed with a String array; the arguments themselves
        // are not read.
        return loadConfigInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyConfig((Integer) result);
    }


    protected Integer loadConfigInBackground(String... args) {
        return SogouIME.getSyncHolder(ime).loadVersion();
    }


    protected void applyConfig(Integer result) {
        super.onPostExecute(result);
        // A zero result leaves ConfigHolder and the ime untouched.
        if (result != 0) {
            ConfigHolder.configVersion = result;
            SogouIME.counter(ime, result);
            SogouIME.sSeparator(ime, ConfigHolder.getConfig(SogouIME.removeHandwritingView(ime)));
        }
    }


}

package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Sets the IME mode from tabType, then opens the quick search box app with a search intent.
 */
class SearchLaunchTask implements Runnable {

    final SogouMessageHandler owner;
    final String query;
    final int tabType;

    SearchLaunchTask(SogouMessageHandler handler, String queryText, int extra) {
        this.owner = handler;
        this.query = queryText;
        this.tabType = extra;
    }

    @Override
    public void run() {
        owner.ime.onKeyHandled(0, query);
        SogouIME.setImeMode(owner.ime, tabType);
        InputStatistics.getInstance(owner.ime).searchCount++;

        Intent intent = new Intent(Intent.ACTION_SEARCH);
        // NEW_TASK is required because the activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.quicksearchbox");
        Uri data = Uri.parse("qsb://query?words=&ref=com.sohu.inputmethod.sogou.xiaomi");
        intent.setData(data);
        // A failed start is swallowed. searchCount has already increased, and launchCount still
        // increases.
        try {
            owner.ime.startActivity(intent);
        } catch (Exception e) {
        }
        if (InputStatistics.getInstance(owner.ime) != null) {
            InputStatistics.getInstance(owner.ime).launchCount++;
        }
    }
}

/*
 * Search result callback that passes the keyword, result source and count unchanged to the IME's
 * reportStatistic.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.lormetec.callback.GetSearchExpressionResult;

/**
 * Handles the Lormetec expression search callback.
 */
public class ImeSearchCallback implements GetSearchExpressionResult {

    final SogouIME ime;

    public ImeSearchCallback(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void doSearch(String keyword, int resultSource, int count) {
        SogouIME.reportStatistic(ime, keyword, resultSource, count);
    }
}

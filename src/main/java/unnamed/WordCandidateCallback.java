/*
 * Supplies word candidates through IMEInterface and, unlike the other candidate callbacks, pages:
 * pageDown and pageUp delegate to the engine's handlers. Appending passes both the words and their
 * extra info to the engine, fetching reads from the shared string pool, and restoreState forwards
 * to restoreSourceState.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.List;

public class WordCandidateCallback implements CandidateCallback {
    final IMEInterface imeInterface;

    public WordCandidateCallback(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public int appendCandidates(List<CharSequence> words, List<CandidateExtraInfo> items, int min, int max) {
        // No pool reset happens before this append, unlike the code and stroke callbacks; min is
        // not passed on.
        return imeInterface.appendCandidateWords(words, items, max);
    }

    @Override
    public int fetchCandidates(List<CharSequence> words, List<CandidateExtraInfo> items, int min, int max) {
        return imeInterface.mStringPool.getCandidates(words, items, min, max);
    }

    @Override
    public int pageDown(List<CharSequence> items, List<CandidateExtraInfo> stroks, int page) {
        return imeInterface.handlePageDown(items, stroks, page);
    }

    @Override
    public int pageUp(List<CharSequence> items, List<CandidateExtraInfo> stroks, int page) {
        return imeInterface.handlePageUp(items, stroks, page);
    }

    @Override
    public void restoreState(List<CharSequence> items, int min, int max) {
        imeInterface.restoreSourceState(items, min, max);
    }
}

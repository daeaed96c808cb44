/*
 * Supplies digit candidates through IMEInterface: appending asks the engine for up to max digits
 * without resetting the string pool, fetching reads from that pool, and restoreState forwards the
 * range to restoreSourceState; paging returns 0.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.List;

public class DigitCandidateCallback implements CandidateCallback {
    final IMEInterface imeInterface;

    public DigitCandidateCallback(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public int pageUp(List<CharSequence> items, List<CandidateExtraInfo> stroks, int page) {
        return 0;
    }

    @Override
    public int pageDown(List<CharSequence> items, List<CandidateExtraInfo> stroks, int page) {
        return 0;
    }

    @Override
    public int appendCandidates(List<CharSequence> start, List<CandidateExtraInfo> end, int min, int max) {
        // Neither the extra-info list nor min is passed on.
        return imeInterface.appendCandidateDigits(start, max);
    }

    @Override
    public int fetchCandidates(List<CharSequence> items, List<CandidateExtraInfo> stroks, int min, int max) {
        return imeInterface.mStringPool.getCandidates(items, stroks, min, max);
    }

    @Override
    public void restoreState(List<CharSequence> items, int min, int max) {
        imeInterface.restoreSourceState(items, min, max);
    }
}

/*
 * Supplies stroke-input candidates through IMEInterface: appending resets the shared string pool
 * to the caller's lists and asks the engine for up to max stroke candidates, fetching reads back
 * from that pool, and restoreState hands the range to restoreSourceState. Paging returns 0.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.List;

public class StrokeCandidateCallback implements CandidateCallback {
    final IMEInterface imeInterface;

    public StrokeCandidateCallback(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public int appendCandidates(List<CharSequence> start, List<CandidateExtraInfo> end, int min, int max) {
        // The reset must come before the append so that fetchCandidates reads through the same
        // lists.
        imeInterface.mStringPool.reset(start, end);
        return imeInterface.appendCandidateStroke(start, max);
    }

    @Override
    public int fetchCandidates(List<CharSequence> start, List<CandidateExtraInfo> end, int min, int max) {
        return imeInterface.mStringPool.getCandidates(start, end, min, max);
    }

    @Override
    public int pageDown(List<CharSequence> items, List<CandidateExtraInfo> stroks, int page) {
        return 0;
    }

    @Override
    public int pageUp(List<CharSequence> items, List<CandidateExtraInfo> stroks, int page) {
        return 0;
    }

    @Override
    public void restoreState(List<CharSequence> items, int min, int max) {
        imeInterface.restoreSourceState(items, min, max);
    }
}

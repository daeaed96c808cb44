/*
 * Supplies code-input candidates by delegating to IMEInterface and its shared string pool; paging
 * returns 0 and restoring state does nothing.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.List;

public class CodeCandidateCallback implements CandidateCallback {
    final IMEInterface imeInterface;

    public CodeCandidateCallback(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public int appendCandidates(List<CharSequence> start, List<CandidateExtraInfo> end, int min, int max) {
        // The pool is reset to the caller's two lists before the engine appends up to max code
        // candidates, so fetchCandidates later reads through those same lists; min is not used.
        imeInterface.mStringPool.reset(start, end);
        return imeInterface.appendCandidateCodes(start, max);
    }

    @Override
    public int fetchCandidates(List<CharSequence> items, List<CandidateExtraInfo> stroks, int min, int max) {
        return imeInterface.mStringPool.getCandidates(items, stroks, min, max);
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
    }
}

/*
 * Supplies special candidate words through IMEInterface; unlike the code and stroke callbacks it
 * does not reset the string pool before appending, and paging and restore do nothing.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.List;

public class SpecialCandidateCallback implements CandidateCallback {
    final IMEInterface imeInterface;

    public SpecialCandidateCallback(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public int appendCandidates(List<CharSequence> items, List<CandidateExtraInfo> stroks, int min, int max) {
        // Only items and max reach the engine; stroks and min are ignored.
        return imeInterface.appendSpecialCandidateWords(items, max);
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

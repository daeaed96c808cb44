package unnamed;

import java.util.List;

/**
 * One source of candidates for the candidate bar (words, codes, digits, strokes, special entries).
 * Each call fills the parallel text and info lists and returns how many entries it produced.
 */
public interface CandidateCallback {

    int appendCandidates(List<CharSequence> items, List<CandidateExtraInfo> infos, int min, int max);

    int fetchCandidates(List<CharSequence> items, List<CandidateExtraInfo> infos, int min, int max);

    int pageDown(List<CharSequence> items, List<CandidateExtraInfo> infos, int page);

    int pageUp(List<CharSequence> items, List<CandidateExtraInfo> infos, int page);

    void restoreState(List<CharSequence> items, int min, int max);

    /** a grid showing the candidates laid them out or drew them again */
    default void onContentChanged() {
    }

    /** a grid showing them reached its top or bottom */
    default void onScrollEdge(boolean top, boolean bottom) {
    }
}

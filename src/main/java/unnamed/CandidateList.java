package unnamed;

import java.util.ArrayList;

/**
 * The candidates the bar shows now: their texts, the engine's info for each, the page, and whether
 * the first entries are an instant message or a search (flx) entry instead of words.
 */
public class CandidateList {
    public final ArrayList<CharSequence> candidates = new ArrayList<>();
    public final ArrayList<CandidateItem3> infos = new ArrayList<>();
    public boolean isInstantMessage;
    public int flxType;
    public int page;
    public boolean lastPage;

    public int size() {
        int n = 0;
        while (n < candidates.size() && candidates.get(n) != null) {
            n++;
        }
        return n;
    }

    public CharSequence getCandidate(int index) {
        return index >= 0 && index < size() ? candidates.get(index) : null;
    }

    /**
     * The engine's position value for the index-th candidate (-1 without one) and its label, which
     * blind reading speaks with the word.
     */
    public int getCandidateOffset(int index) {
        return index >= 0 && index < infos.size() ? infos.get(index).left : -1;
    }

    /** The engine's type of the index-th candidate (the high byte of its first info char), 0 without one. */
    public int getTypeAt(int index) {
        return index >= 0 && index < infos.size() ? infos.get(index).bottom : 0;
    }

    /** Whether these candidates are for text being composed now. */
    public boolean hasComposing() {
        return com.sohu.inputmethod.sogou.xiaomi.SogouIME.instance != null
                && com.sohu.inputmethod.sogou.xiaomi.SogouIME.instance.hasComposing();
    }

    public CharSequence getCandidateBytes(int index) {
        return index >= 0 && index < infos.size() ? infos.get(index).label : null;
    }

    public void clear(DictionaryManager pool) {
        pool.reset(candidates, infos);
        isInstantMessage = false;
        flxType = 0;
        page = 0;
        lastPage = false;
    }
}

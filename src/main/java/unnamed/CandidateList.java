package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The candidates the bar shows now: their texts, the engine's info for each, the page, and whether
 * the first entries are an instant message or a search (flx) entry instead of words.
 */
public class CandidateList {
    public final ArrayList<CharSequence> candidates = new ArrayList<>();
    public final ArrayList<CandidateExtraInfo> infos = new ArrayList<>();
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

    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Read in pages: where later candidates come from (the engine's word source), how many one
     * read asks for, how many the last read brought, and where each page of a grid starts.
     */
    public CandidateCallback source;
    public int visibleCount = com.sohu.inputmethod.sogou.xiaomi.SogouIME.CANDIDATES_PER_PAGE;
    private int lastRead;
    public final Pages pages = new Pages();
    public final List<Integer> pageList = pages.starts;

    /** the page starts found so far: the first is 0, each one after is where the previous page ends */
    public static class Pages {
        final ArrayList<Integer> starts = new ArrayList<>(Arrays.asList(0));

        public int count() {
            return starts.size();
        }

        public int start(int page) {
            return starts.get(Math.max(0, Math.min(page, starts.size() - 1)));
        }

        public int offset(int page) {
            return start(page);
        }

        public void extendTo(int end) {
            if (end > starts.get(starts.size() - 1)) {
                starts.add(end);
            }
        }
    }

    /** the engine ended the list (a null follows the last candidate), or nothing can read more */
    public boolean isComplete() {
        return source == null || size() < candidates.size();
    }

    /** reads the engine's next page onto the end */
    public void loadMore() {
        int before = size();
        if (!isComplete()) {
            source.pageDown(candidates, infos, visibleCount);
        }
        lastRead = size() - before;
    }

    /** candidates the engine holds beyond those read: its word source tells no count ahead */
    public int getPendingCount() {
        return 0;
    }

    /** takes the last read off again */
    public void removeLastPage() {
        int keep = size() - lastRead;
        while (candidates.size() > keep) {
            candidates.remove(candidates.size() - 1);
        }
        while (infos.size() > keep) {
            infos.remove(infos.size() - 1);
        }
        lastRead = 0;
    }

    public void resetPages() {
        pages.starts.subList(1, pages.starts.size()).clear();
    }

    public boolean hasPage(int page) {
        return page >= 0 && page < pages.count() - 1;
    }

    public int getPageEnd(int page) {
        return pages.start(page + 1);
    }

    public boolean hasNextPage(int page) {
        return getPageEnd(page) < size() || !isComplete();
    }

    public boolean hasPrevPage(int page) {
        return page > 0;
    }

    /** whether the page has candidates; with load, the engine's next page is read for it first */
    public boolean selectable(int page, boolean load) {
        if (load && page >= pages.count() - 1 && pages.start(page) >= size() && !isComplete()) {
            loadMore();
        }
        return page >= 0 && (hasPage(page) || page == pages.count() - 1 && pages.start(page) < size());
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
        lastRead = 0;
        resetPages();
    }
}

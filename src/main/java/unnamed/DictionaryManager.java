package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The string pool behind the candidate lists: candidate texts are StringBuilders taken from here and
 * given back when a list is cleared, so paging does not allocate a new string per candidate.
 */
public class DictionaryManager {

    private final ArrayList<StringBuilder> free = new ArrayList<>();

    public StringBuilder obtain() {
        int last = free.size() - 1;
        if (last < 0) {
            return new StringBuilder();
        }
        StringBuilder sb = free.remove(last);
        sb.setLength(0);
        return sb;
    }

    /**
     * Gives every pooled builder in the list back and empties the list.
     */
    public void recycle(List<CharSequence> list) {
        for (CharSequence cs : list) {
            if (cs instanceof StringBuilder) {
                free.add((StringBuilder) cs);
            }
        }
        list.clear();
    }

    public void reset(List<CharSequence> items, List<CandidateExtraInfo> infos) {
        recycle(items);
        infos.clear();
    }

    /**
     * Reads the NUL-terminated string at offset. An empty string gives null; reading past the end of
     * the buffer throws IndexOutOfBoundsException, which the callers use to stop.
     */
    public StringBuilder readString(char[] chars, int offset) {
        int end = offset;
        while (chars[end] != 0) {
            end++;
        }
        if (end == offset) {
            return null;
        }
        StringBuilder sb = obtain();
        sb.append(chars, offset, end - offset);
        return sb;
    }

    /**
     * Counts the candidates held from min up to max, stopping at the null end marker.
     */
    public int getCandidates(List<CharSequence> items, List<CandidateExtraInfo> infos, int min, int max) {
        int count = 0;
        for (int i = min; i < max && i < items.size() && items.get(i) != null; i++) {
            count++;
        }
        return count;
    }

    /**
     * Puts fresh pooled copies in place of the entries from start to end and renumbers their labels.
     */
    public void fillCandidateRange(List<CharSequence> items, List<CandidateExtraInfo> infos, int start, int end) {
        for (int i = start; i < end && i < items.size(); i++) {
            CharSequence old = items.get(i);
            if (old != null) {
                StringBuilder sb = obtain();
                sb.append(old);
                items.set(i, sb);
                if (old instanceof StringBuilder) {
                    free.add((StringBuilder) old);
                }
            }
            if (i < infos.size() && infos.get(i).label != null) {
                infos.get(i).label = String.valueOf(i - start + 1);
            }
        }
    }
}

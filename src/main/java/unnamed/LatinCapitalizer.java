/*
 * Produces lowercase, capitalized and uppercase copies of a source list of character sequences.
 * Each copy is built on first request and cached until the source changes. The builders come from
 * the DictionaryManager pool and go back to it. setSource recycles all three cached lists before
 * adopting a new source, and getCaseList refills a list only while that list is empty.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LatinCapitalizer {
    
    private DictionaryManager stringPool;
    
    private List<CharSequence> uppercaseList;
    
    private List<CharSequence> capitalizedList;
    
    private List<CharSequence> lowercaseList;
    
    private List<CharSequence> sourceChars;

    /**
     * A null pool is only logged; construction still completes and stores it.
     */
    public LatinCapitalizer(DictionaryManager pool) {
        if (pool == null) {
            Log.e("LatinCapitalizer", "Invalid String pool!");
        }
        stringPool = pool;
        uppercaseList = new ArrayList<>();
        capitalizedList = new ArrayList<>();
        lowercaseList = new ArrayList<>();
    }

    public void releaseLists() {
        stringPool.recycle(uppercaseList);
        stringPool.recycle(capitalizedList);
        stringPool.recycle(lowercaseList);
    }

    /**
     * Cached lists are released before the new source is adopted, so no case list built from the
     * old source is served for the new one.
     */
    public void setSource(List<CharSequence> srcList) {
        releaseLists();
        sourceChars = srcList;
    }

    /**
     * Case 1 is lowercase, 2 is capitalized and 3 is uppercase; any other id returns the source
     * list itself. An empty cache counts as not built, so an empty source is rebuilt, to nothing,
     * on every call.
     */
    public List<CharSequence> getCaseList(int caseId) {
        switch (caseId) {
            case 1:
                if (lowercaseList.size() == 0) {
                    fillLowercase(sourceChars, lowercaseList);
                }
                return lowercaseList;
            case 2:
                if (capitalizedList.size() == 0) {
                    fillCapitalized(sourceChars, capitalizedList);
                }
                return capitalizedList;
            case 3:
                if (uppercaseList.size() == 0) {
                    fillUppercase(sourceChars, uppercaseList);
                }
                return uppercaseList;
        }
        return sourceChars;
    }

    private void fillUppercase(List<CharSequence> src, List<CharSequence> dest) {
        stringPool.recycle(dest);
        for (CharSequence cs : src) {
            StringBuilder sb = stringPool.obtain();
            String upper = cs.toString().toUpperCase();
            // A builder obtained from the pool is cleared before use, so any text it still holds
            // is not kept in front of the new text.
            sb.setLength(0);
            dest.add(sb.append(upper));
        }
    }

    private void fillLowercase(List<CharSequence> src, List<CharSequence> dest) {
        stringPool.recycle(dest);
        for (CharSequence cs : src) {
            StringBuilder sb = stringPool.obtain();
            String lower = cs.toString().toLowerCase();
            sb.setLength(0);
            dest.add(sb.append(lower));
        }
    }

    /**
     * Each source entry must be non-empty, since charAt(0) and setCharAt(0) are applied to it. For
     * example, "hELLO" becomes "hello" and then "Hello".
     */
    private void fillCapitalized(List<CharSequence> src, List<CharSequence> dest) {
        stringPool.recycle(dest);
        for (CharSequence cs : src) {
            StringBuilder lsb = stringPool.obtain();
            CharSequence cap = cs.toString().toLowerCase();
            lsb.setLength(0);
            lsb.append(cap);
            lsb.setCharAt(0, Character.toUpperCase(cap.charAt(0)));
            dest.add(lsb);
        }
    }
}

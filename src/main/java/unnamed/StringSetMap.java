/*
 * Serializable multimap from a string key to a set of string values. Adding a value already under
 * a key changes nothing, because each key holds a HashSet.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class StringSetMap implements Serializable {
    private HashMap<String, Set<String>> entries;

    public StringSetMap() {
        entries = new HashMap();
    }

    public void clear() {
        entries.clear();
    }

    public void put(String key, String value) {
        if (entries.containsKey(key)) {
            ((Set) entries.get(key)).add(value);
        } else {
            Set values = new HashSet();
            values.add(value);
            entries.put(key, values);
        }
    }

    public boolean hasKey(String key) {
        return entries.containsKey(key);
    }

    /**
     * Returns null for an unknown key, so callers check hasKey or null first.
     */
    public Iterator<String> valuesOf(String key) {
        if (entries.containsKey(key)) {
            return ((Set) entries.get(key)).iterator();
        }
        return null;
    }
}

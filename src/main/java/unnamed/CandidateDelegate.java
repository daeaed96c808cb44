package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The candidate store's callback dispatcher: the candidate callbacks it holds, by tag.
 */
public class CandidateDelegate {
    private final HashMap<String, ArrayList<CandidateCallback>> callbacks = new HashMap<>();

    public void addCallback(String tag, CandidateCallback callback) {
        ArrayList<CandidateCallback> list = callbacks.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(tag, list);
        }
        list.add(callback);
    }

    public void replaceCallback(String tag, CandidateCallback callback) {
        callbacks.remove(tag);
        addCallback(tag, callback);
    }
}

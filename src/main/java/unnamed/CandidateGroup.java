package unnamed;

import java.util.HashMap;

/**
 * One card of a card answer: the template it is drawn with, its values by key, and the sub cards and
 * child items its template lists.
 */
public class CandidateGroup {
    public String templateId;
    public HashMap<String, String> values = new HashMap<>();
    public CandidateGroup[] subGroups;
    public CandidateGroup[] childGroups;
}

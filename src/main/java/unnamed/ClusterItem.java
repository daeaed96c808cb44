package unnamed;

/**
 * One item of a card's list (its child items, or its sub cards): the card group it shows, and its
 * child index (-1 for a sub card).
 */
public class ClusterItem {
    final CardContext host;
    public CandidateGroup group;
    public int index;

    public ClusterItem(CardContext host) {
        this.host = host;
    }

    public void release() {
        group = null;
    }
}

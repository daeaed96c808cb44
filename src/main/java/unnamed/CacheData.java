package unnamed;

/**
 * The content a quick-reply (flx) request brought back, as the server sent it.
 */
public class CacheData {
    private final byte[] data;
    /** the cards it holds, the category they are of, and the card-level containers' values */
    public CandidateGroup[] candidates;
    public String categoryId;
    public java.util.HashMap<String, String> containers;

    public CacheData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}

package unnamed;

/**
 * The content a quick-reply (flx) request brought back, as the server sent it.
 */
public class CacheData {
    private final byte[] data;

    public CacheData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}

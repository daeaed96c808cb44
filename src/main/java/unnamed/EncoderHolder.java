/*
 * Lazily builds one process-wide holder around a TextEncoder, using double-checked locking on a
 * volatile field, and forwards encode calls to that shared encoder.
 */
package unnamed;

public class EncoderHolder {

    private static volatile EncoderHolder instance;
    private TextEncoder encoder;

    private EncoderHolder() {
        encoder = new TextEncoder();
    }

    public static EncoderHolder getInstance() {
        if (instance == null) {
            synchronized (EncoderHolder.class) {
                if (instance == null) {
                    instance = new EncoderHolder();
                }
            }
        }
        return instance;
    }

    public String encode(String keyWord) {
        return encoder.encode(keyWord);
    }
}

package unnamed;

/**
 * Reads the pieces of a string split at one separator character; empty pieces are returned too.
 */
public class TokenReader {
    private final String text;
    private final char separator;
    private int pos;

    public TokenReader(String text, int separator) {
        this.text = text == null ? "" : text;
        this.separator = (char) separator;
        this.pos = 0;
    }

    public boolean hasMoreTokens() {
        return pos < text.length() || (pos > 0 && pos == text.length());
    }

    public String nextToken() {
        if (!hasMoreTokens()) return null;
        int end = text.indexOf(separator, pos);
        if (end < 0) end = text.length();
        String token = text.substring(pos, end);
        pos = end + 1;
        return token;
    }
}

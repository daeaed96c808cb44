package unnamed;

/**
 * A key as accessibility reads it out: the key's name in the layout, its state (0 off) and its
 * label, and whether the label may be spoken.
 */
public class CandidateInfo {
    public String keyName;
    public int state;
    public CharSequence text;
    public boolean speakable;

    public boolean isSpeakable() {
        return speakable;
    }
}

package unnamed;

/**
 * One text in the clipboard history: what was copied and when (ms), newest first in the list.
 */
public class ClipItem {
    public String content;
    public long time;

    public ClipItem(String content) {
        this(content, System.currentTimeMillis());
    }

    public ClipItem(String content, long time) {
        this.content = content;
        this.time = time;
    }
}

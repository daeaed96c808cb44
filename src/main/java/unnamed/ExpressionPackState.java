package unnamed;

/**
 * One QQ-expression pack of the server's list and where it stands here: state 0 not downloaded, 1
 * queued, 2 installed, 3 downloading (progress in percent), 4 failed.
 */
public class ExpressionPackState {
    public int id;
    public String name;
    public String title;
    public String version;
    public int size;
    public int state;
    public int progress;
}

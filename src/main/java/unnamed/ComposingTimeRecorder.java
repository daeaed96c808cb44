package unnamed;

/**
 * When the composing window was first shown (0 while it is unset).
 */
public class ComposingTimeRecorder {
    private static final ComposingTimeRecorder instance = new ComposingTimeRecorder();
    private long startTime;

    public static ComposingTimeRecorder getInstance() {
        return instance;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

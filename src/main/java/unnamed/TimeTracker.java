package unnamed;

/**
 * Counts how often the guide tip over the composing text was shown in this process (TipPopup
 * shows it at most twice).
 */
public class TimeTracker {
    private static TimeTracker instance;
    private int shownCount;

    public static synchronized TimeTracker getInstance() {
        if (instance == null) {
            instance = new TimeTracker();
        }
        return instance;
    }

    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int count) {
        shownCount = count;
    }
}

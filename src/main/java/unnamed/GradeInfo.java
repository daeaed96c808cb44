package unnamed;

/** The account's grade as the account lookup reports it; state 1 means a grade was reached. */
public class GradeInfo {
    private final int state;

    public GradeInfo(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

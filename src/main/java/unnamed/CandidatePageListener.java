package unnamed;

/**
 * A panel's page buttons, told by its candidate grid when what can be scrolled to changes.
 */
public interface CandidatePageListener {

    /** asks the grid whether it can scroll up and down, and enables the buttons so */
    void updatePageButtons();

    void setPageButtonStates(boolean canScrollUp, boolean canScrollDown);
}

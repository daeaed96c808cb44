package unnamed;

/**
 * Told when the address box asks its suggestion list to close (the back key).
 */
public interface SuggestionDismissCallback {
    public void onDismiss();
}

package unnamed;

/**
 * Notified when a popup hides and when its visibility changes.
 */
public interface PopupCallback {
    void onHide();
    void onShowChanged(boolean visible);
}

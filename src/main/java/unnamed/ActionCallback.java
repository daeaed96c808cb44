package unnamed;

/**
 * Told how the user answered a prompt: confirmed, or cancelled / denied.
 */
public interface ActionCallback {

    void onConfirm();

    void onCancel();
}

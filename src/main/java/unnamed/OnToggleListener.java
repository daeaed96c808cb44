/*
 * Callback interface for an on/off change; EditTextFocusListener reports focus gain or loss
 * through onToggled.
 */
package unnamed;

/**
 * SUPPRESS CHECKSTYLE
 */
public interface OnToggleListener {
    public void onToggled(boolean turnOn);
}

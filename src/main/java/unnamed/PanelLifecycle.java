/*
 * Start and stop controls plus enabled and showing checks for a panel.
 */
package unnamed;

public interface PanelLifecycle {
    public void stop();
    public void start();
    public boolean isEnabled();

    public boolean isShowing();
}

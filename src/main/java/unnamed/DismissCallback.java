/*
 * Single no-argument callback that a popup runs to report dismissal.
 */
package unnamed;

public abstract interface DismissCallback
{
    public abstract void onDismiss();
}

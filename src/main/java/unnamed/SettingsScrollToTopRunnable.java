/*
 * Scrolls the given settings scroll view back to its origin; as a Runnable, it can be posted to
 * run later.
 */
package unnamed;

import com.sohu.inputmethod.ui.SettingsScrollView;

public class SettingsScrollToTopRunnable implements Runnable 
{
    final SettingsScrollView view;
    public SettingsScrollToTopRunnable(final SettingsScrollView view) {
        super();
        this.view = view;
    }
    
    public void run() {
        this.view.scrollTo(0, 0);
    }
}

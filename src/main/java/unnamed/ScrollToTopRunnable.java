/*
 * Runnable that scrolls the platform scroll view to its origin (0, 0) when run, for example after
 * being posted to the view.
 */
package unnamed;

import com.sohu.inputmethod.platform.PlatformScrollView;

public class ScrollToTopRunnable implements Runnable {

    final PlatformScrollView view;

    public ScrollToTopRunnable(PlatformScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollTo(0, 0);
    }

}

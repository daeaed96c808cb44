/*
 * Scrolls the owner's scrollView to a fixed horizontal offset once, just before its next draw.
 */
package unnamed;

import android.view.ViewTreeObserver;

class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CategoryPanel owner;
    final int scrollX;

    ScrollOnPreDrawListener(CategoryPanel owner, int scrollX) {
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it runs a single time; returning false cancels this
        // frame's draw so that the next frame shows the new position.
        owner.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.scrollView.scrollTo(scrollX, 0);
        return false;
    }
}

/*
 * Scrolls the tab strip to the position computeScrollX derives from the IME's saved scrollX, then
 * sets scrollRestored so release will save the strip's scroll.
 */
package unnamed;

class ScrollRestoreRunnable implements Runnable {
    final SymbolExpressionPanel owner;

    ScrollRestoreRunnable(SymbolExpressionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int scrollX = this.owner.computeScrollX(this.owner.service.ime.scrollX);
        if(this.owner.tabScroller != null) {
            this.owner.tabScroller.scrollTo(scrollX + 1, 0);
            this.owner.tabScroller.scrollTo(scrollX, 0);
        }

        this.owner.scrollRestored = true;
    }
}

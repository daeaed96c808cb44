/*
 * Restores the tab strip's scroll position from the IME's saved value, adjusted by the owner, then
 * sets scrollSaved.
 */
package unnamed;

class ScrollToSelectionRunnable implements Runnable
{
	final EmojiPanel owner;
	
	ScrollToSelectionRunnable(EmojiPanel own) { owner = own; }

    @Override
    public void run()
    {
        int scrollX = owner.adjustScrollX(owner.host.ime.mBaseExpressionScrollX);
        if (owner.tabScroll != null)
        {
        	// View.scrollTo does nothing when the position is unchanged, so scrolling one pixel
        	// past and back makes the final call take effect.
        	owner.tabScroll.scrollTo(scrollX + 1, 0);
        	owner.tabScroll.scrollTo(scrollX, 0);
        }
        owner.scrollSaved = true;
    }
}

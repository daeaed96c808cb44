package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ViewGroup overloads forward to the View overloads, so a subclass may override either form.
 * instantiateItem and destroyItem must be overridden in one form, or they throw
 * UnsupportedOperationException.
 */
public abstract class ViewPagerAdapter {
    /**
     * This field is private and no method here calls notifyChanged, so registered observers get no
     * callback from this class.
     */
    private DataSetObservable observers = new DataSetObservable();

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    /**
     * Called when a change in the shown pages is going to start being made.
     * @param container The containing ViewGroup which is hosting this
     * adapter.
     */
    public void startUpdate(ViewGroup container) {
        // The cast selects the View overload. Without it the call would resolve to this same
        // method and recurse until the stack overflows.
        startUpdate((View)container);
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing ViewGroup in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a view, but can be some other container of the page.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // The same cast reaches the View overload instead of recursing.
        return instantiateItem((View)container, position);
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing ViewGroup from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same cast reaches the View overload instead of recursing.
        destroyItem((View)container, position, object);
    }

    /**
     * Called to inform the adapter of which item is currently considered to
     * be the "primary", that is the one show to the user as the current page.
     *
     * @param container The containing ViewGroup from which the page will be removed.
     * @param position The page position that is now the primary.
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The same cast reaches the View overload instead of recursing.
        setPrimaryItem((View)container, position, object);
    }

    /**
     * Called when the a change in the shown pages has been completed.  At this
     * point you must ensure that all of the pages have actually been added or
     * removed from the container as appropriate.
     * @param container The containing ViewGroup which is hosting this
     * adapter.
     */
    public void finishUpdate(ViewGroup container) {
        // The same cast reaches the View overload instead of recursing.
        finishUpdate((View)container);
    }

    /**
     * Called when a change in the shown pages is going to start being made.
     * @param container The containing View which is hosting this adapter.
     */
    public void startUpdate(View container) {
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a view, but can be some other container of the page.
     */
    public Object instantiateItem(View container, int position) {
        // Reached when a subclass overrides neither form of instantiateItem.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    public void destroyItem(View container, int position, Object object) {
        // Reached when a subclass overrides neither form of destroyItem.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Called to inform the adapter of which item is currently considered to
     * be the "primary", that is the one show to the user as the current page.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position that is now the primary.
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    public void setPrimaryItem(View container, int position, Object object) {
    }

    /**
     * Called when the a change in the shown pages has been completed.  At this
     * point you must ensure that all of the pages have actually been added or
     * removed from the container as appropriate.
     * @param container The containing View which is hosting this
     * adapter.
     */
    public void finishUpdate(View container) {
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for this adapter to function properly.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Restore any instance state associated with this adapter and its pages.
     *
     * @param state Previously saved state
     * @param loader A ClassLoader that should be used to instantiate any restored objects
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Called when the host view is attempting to determine if an item's position
     * has changed. The default implementation always returns -1.
     *
     * @param object Object representing an item, previously returned by a call to
     *               {@link #instantiateItem(View, int)}.
     * @return the object's position value
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * Register an observer to receive callbacks related to the data
     * set managed by this adapter.
     *
     * @param observer The observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws on a null observer or on one that is already registered.
        observers.registerObserver(observer);
    }

    /**
     * Unregister an observer from callbacks related to the data
     * set managed by this adapter.
     *
     * @param observer The observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws if this observer was never registered.
        observers.unregisterObserver(observer);
    }

    /**
     * Return the width of the given page as a fraction of the container's inner width,
     * (represented as a float between 0.f and 1.f) with 0 meaning the page's width is zero
     * and 1.f meaning the page's width is equal to the entire width of the container's inner
     * width.
     *
     * <p>Default value: <code>1.f</code>.</p>
     *
     * @param position Position index to get page size information for
     * @return A float value between 0.f and 1.f representing how wide pages at this position
     *         should be
     */
    public float getPageWidth(int position) {
        return 1.f;
    }
}

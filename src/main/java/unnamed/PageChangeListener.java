package unnamed;

/**
 * Callbacks of a tab view pager: scrolling, scroll state, and the page selected (with whether the
 * pager moved there by itself).
 */
public interface PageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position, boolean selected);

    void onPageScrollStateChanged(int state);
}

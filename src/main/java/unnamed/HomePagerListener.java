/*
 * Keeps the home activity's tab colors in step with the pager: only page selection acts, passing
 * the new position to updateTabColorsOf, and the two scroll callbacks do nothing.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;

public class HomePagerListener implements PageChangeListener {

    final SogouIMEHomeActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public HomePagerListener(SogouIMEHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position, boolean selected) {
        SogouIMEHomeActivity.updateTabColorsOf(this.activity, position);
    }
}

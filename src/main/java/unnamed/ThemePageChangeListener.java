/*
 * Forwards ViewPager-style page events to the medal activity's page indicator when present, and
 * reports each page selection to the activity.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterMedalActivity;

public class ThemePageChangeListener implements PageChangeListener {
    
    final MyCenterMedalActivity activity;
    
    public ThemePageChangeListener(final MyCenterMedalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
    
    @Override
    public void onPageScrolled(int position, float off, int offset) {
        if (activity.pageIndicator != null) {
            activity.pageIndicator.onPageScrolled(position, off, offset);
        }
    }
    
    @Override
    public void onPageSelected(int index, boolean out) {
        if (activity.pageIndicator != null) {
            activity.pageIndicator.onPageSelected(index, out);
        }
        // Called even when pageIndicator is null, so the activity learns of every selection.
        activity.onMedalPageSelected(index);
    }
}

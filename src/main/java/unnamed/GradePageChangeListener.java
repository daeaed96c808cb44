/*
 * Pager listener for the grade screen. It forwards scroll offsets and page selections to the
 * activity's page indicator when one exists and otherwise ignores them. Every page selection also
 * notifies the activity, whether or not an indicator exists.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterGradeActivity;

public class GradePageChangeListener implements PageChangeListener
{
    final MyCenterGradeActivity activity;
    
    public GradePageChangeListener(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (MyCenterGradeActivity.getPageIndicator(activity) != null)
        {
            MyCenterGradeActivity.getPageIndicator(activity).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageSelected(int position, boolean isAutoScroollForMeToFindMe)
    {
        if (MyCenterGradeActivity.getPageIndicator(activity) != null)
        {
            MyCenterGradeActivity.getPageIndicator(activity).onPageSelected(position, isAutoScroollForMeToFindMe);
        }
        
        // Runs even when there is no indicator, so page-dependent content still updates.
        MyCenterGradeActivity.onPageChanged(activity, position);
    }
}

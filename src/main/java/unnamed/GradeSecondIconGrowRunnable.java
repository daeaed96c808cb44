/*
 * Grows the second grade icon in the same way the first icon grows. Each 10 ms step adds 6 px to
 * the width and height and 3 px to the bottom margin, with the margin capped, until the width
 * reaches the icon size. The view's layout params must be RelativeLayout.LayoutParams for the cast
 * to succeed.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterGradeActivity;

public class GradeSecondIconGrowRunnable implements java.lang.Runnable
{
    final MyCenterGradeActivity activity;
    public GradeSecondIconGrowRunnable(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public void run()
    {
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)MyCenterGradeActivity.getSecondIconView(activity).getLayoutParams();
        if (layoutparams != null)
        {
            layoutparams.width += 6;
            // Completion depends only on the width, and the height and margin are forced to their
            // targets at that point. For example, with a size of 48 and a start of 0, the eighth
            // run ends the cycle.
            if (layoutparams.width >= MyCenterGradeActivity.getSecondIconSize(activity))
            {
                layoutparams.width = MyCenterGradeActivity.getSecondIconSize(activity);
                layoutparams.height = MyCenterGradeActivity.getSecondIconSize(activity);
                layoutparams.bottomMargin = MyCenterGradeActivity.getSecondIconBottomMargin(activity);
                MyCenterGradeActivity.getSecondIconView(activity).requestLayout();
                MyCenterGradeActivity.getSecondIconView(activity).invalidate();
                // Removes any queued copy of the activity's second-icon runnable so that no
                // further steps run.
                MyCenterGradeActivity.getAnimationHandler(activity).removeCallbacks(MyCenterGradeActivity.getSecondIconRunnable(activity));
            } else
            {
                layoutparams.height += 6;
                layoutparams.bottomMargin += 3;
                if (layoutparams.bottomMargin >= MyCenterGradeActivity.getSecondIconBottomMargin(activity))
                {
                    layoutparams.bottomMargin = MyCenterGradeActivity.getSecondIconBottomMargin(activity);
                }
                MyCenterGradeActivity.getSecondIconView(activity).requestLayout();
                MyCenterGradeActivity.getSecondIconView(activity).invalidate();
                // Schedules the activity's stored second-icon runnable 10 ms later on the
                // animation handler.
                MyCenterGradeActivity.getAnimationHandler(activity).postDelayed(MyCenterGradeActivity.getSecondIconRunnable(activity), 10L);
            }
        }
    }
}

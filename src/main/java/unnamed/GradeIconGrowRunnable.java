/*
 * Grows the first grade icon in steps, running again every 10 ms on the activity's animation
 * handler until the icon reaches its full size. Each step adds 6 px to the width and height and 3
 * px to the bottom margin, with the margin capped at its target. The view's layout params must be
 * RelativeLayout.LayoutParams, or the cast throws.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterGradeActivity;

public class GradeIconGrowRunnable implements java.lang.Runnable
{
    final MyCenterGradeActivity activity;
    public GradeIconGrowRunnable(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public void run()
    {
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)MyCenterGradeActivity.getFirstIconView(activity).getLayoutParams();
        if (layoutparams != null)
        {
            layoutparams.width += 6;
            // The width alone decides when to stop. For a target of 60 starting from 0, the tenth
            // run reaches 60, and height and margin then snap to their final values as well.
            if (layoutparams.width >= MyCenterGradeActivity.getFirstIconSize(activity))
            {
                layoutparams.width = MyCenterGradeActivity.getFirstIconSize(activity);
                layoutparams.height = MyCenterGradeActivity.getFirstIconSize(activity);
                layoutparams.bottomMargin = MyCenterGradeActivity.getFirstIconBottomMargin(activity);
                MyCenterGradeActivity.getFirstIconView(activity).requestLayout();
                MyCenterGradeActivity.getFirstIconView(activity).invalidate();
                // Drops any copy of the activity's first-icon runnable that is still queued, which
                // ends the cycle.
                MyCenterGradeActivity.getAnimationHandler(activity).removeCallbacks(MyCenterGradeActivity.getFirstIconRunnable(activity));
            } else
            {
                layoutparams.height += 6;
                layoutparams.bottomMargin += 3;
                if (layoutparams.bottomMargin >= MyCenterGradeActivity.getFirstIconBottomMargin(activity))
                {
                    layoutparams.bottomMargin = MyCenterGradeActivity.getFirstIconBottomMargin(activity);
                }
                MyCenterGradeActivity.getFirstIconView(activity).requestLayout();
                MyCenterGradeActivity.getFirstIconView(activity).invalidate();
                // Re-posts the activity's stored first-icon runnable, not necessarily this
                // instance, for the next step.
                MyCenterGradeActivity.getAnimationHandler(activity).postDelayed(MyCenterGradeActivity.getFirstIconRunnable(activity), 10L);
            }
        }
    }
}

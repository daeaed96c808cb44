package unnamed;

import android.view.View;

import com.sohu.inputmethod.account.MyCenterGradeActivity;

/**
 * Animates the grade progress bar and the score text together. Each run adds the step width to the
 * bar and shows a score scaled by the bar's width relative to the maximum, then re-posts itself
 * after 10 ms until the bar reaches its target width. Along the way it reveals the first and
 * second icons and starts their grow runnables.
 */
public class GradeWidthAnimator implements java.lang.Runnable
{
    final MyCenterGradeActivity activity;
    public GradeWidthAnimator(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public void run()
    {
        if (MyCenterGradeActivity.getProgressView(activity).getLayoutParams() != null)
        {
            // At or past the target the bar is clamped, the text shows the full score and the
            // cycle stops.
            if (MyCenterGradeActivity.getProgressView(activity).getLayoutParams().width >= MyCenterGradeActivity.getTargetProgressWidth(activity))
            {
                MyCenterGradeActivity.getProgressView(activity).getLayoutParams().width = MyCenterGradeActivity.getTargetProgressWidth(activity);
                MyCenterGradeActivity.getProgressView(activity).requestLayout();
                MyCenterGradeActivity.getProgressView(activity).invalidate();
                MyCenterGradeActivity.getScoreView(activity).setText((new StringBuilder()).append(MyCenterGradeActivity.getScore(activity)).toString());
                MyCenterGradeActivity.getScoreView(activity).invalidate();
                MyCenterGradeActivity.getAnimationHandler(activity).removeCallbacks(MyCenterGradeActivity.getProgressRunnable(activity));
                // The second icon appears only for a score of at least 100 whose target width
                // reaches the maximum, and the visibility check keeps its animation from starting
                // twice.
                if (MyCenterGradeActivity.getScore(activity) >= 100 && MyCenterGradeActivity.getTargetProgressWidth(activity) >= MyCenterGradeActivity.getMaxProgressWidth(activity) && MyCenterGradeActivity.getSecondIconView(activity).getVisibility() != View.VISIBLE)
                {
                    MyCenterGradeActivity.getSecondIconView(activity).setVisibility(View.VISIBLE);
                    MyCenterGradeActivity.getAnimationHandler(activity).post(MyCenterGradeActivity.getSecondIconRunnable(activity));
                }
            }
            else
            {
                MyCenterGradeActivity.getProgressView(activity).requestLayout();
                MyCenterGradeActivity.getProgressView(activity).invalidate();
                // Displayed score = score × width / maxWidth, using the width before this step's
                // increase. With a score of 80, a max of 200 and a width of 100, this shows 40. It
                // is capped at the score.
                int i = (int)(1.0F * (float)MyCenterGradeActivity.getScore(activity) * ((float)MyCenterGradeActivity.getProgressView(activity).getLayoutParams().width * 1.0F / (float)MyCenterGradeActivity.getMaxProgressWidth(activity)));
                if (i > MyCenterGradeActivity.getScore(activity))
                {
                    i = MyCenterGradeActivity.getScore(activity);
                }
                // Reveals the first icon once the score is at least 50 and the next step brings
                // the bar to half the maximum. With a max of 200, a step of 4 and a width of 98,
                // 196 + 4 = 200 meets the condition.
                if (MyCenterGradeActivity.getScore(activity) >= 50 && MyCenterGradeActivity.getProgressView(activity).getLayoutParams().width * 2 + MyCenterGradeActivity.getProgressStep(activity) >= MyCenterGradeActivity.getMaxProgressWidth(activity) && MyCenterGradeActivity.getFirstIconView(activity).getVisibility() != View.VISIBLE)
                {
                    MyCenterGradeActivity.getFirstIconView(activity).setVisibility(View.VISIBLE);
                    MyCenterGradeActivity.getAnimationHandler(activity).post(MyCenterGradeActivity.getFirstIconRunnable(activity));
                }
                MyCenterGradeActivity.getScoreView(activity).setText((new StringBuilder()).append(i).toString());
                MyCenterGradeActivity.getScoreView(activity).requestLayout();
                MyCenterGradeActivity.getScoreView(activity).invalidate();
                MyCenterGradeActivity.getAnimationHandler(activity).postDelayed(MyCenterGradeActivity.getProgressRunnable(activity), 10L);
                // The increase comes last, so the next run sees the new width and the value shown
                // in this run uses the old width.
                MyCenterGradeActivity.getProgressView(activity).getLayoutParams().width = MyCenterGradeActivity.getProgressView(activity).getLayoutParams().width + MyCenterGradeActivity.getProgressStep(activity);
            }
        }
    }
}

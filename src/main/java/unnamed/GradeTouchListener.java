/*
 * Shows the touch view as selected while a finger is down or moving on it. On any other action,
 * such as release or cancel, the selected look returns to whether the grade info's state is 1. The
 * listener returns false, so the event still reaches the view's other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.account.MyCenterGradeActivity;

public class GradeTouchListener implements View.OnTouchListener
{
    
    final MyCenterGradeActivity activity;
    public GradeTouchListener(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
            default:
                // Without grade info the view is shown as not selected.
                MyCenterGradeActivity.getTouchView(activity).setSelected(MyCenterGradeActivity.getGradeInfo(activity) != null && 1 == MyCenterGradeActivity.getGradeInfo(activity).getState());
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                MyCenterGradeActivity.getTouchView(activity).setSelected(true);
                break;
        }
        return false;
    }
}

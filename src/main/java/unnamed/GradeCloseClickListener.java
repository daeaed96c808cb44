/*
 * Closes the grade activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.account.MyCenterGradeActivity;

public class GradeCloseClickListener implements View.OnClickListener
{
    final MyCenterGradeActivity activity;
    public GradeCloseClickListener(MyCenterGradeActivity mycentergradeactivity)
    {
        activity = mycentergradeactivity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

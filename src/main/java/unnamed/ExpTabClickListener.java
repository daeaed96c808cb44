package unnamed;

import android.view.View;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * Selects the expression pack tab.
 */
public class ExpTabClickListener implements View.OnClickListener {
    final LBSDictProActivity activity;

    public ExpTabClickListener(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LBSDictProActivity.showTab(activity, 38);
    }
}

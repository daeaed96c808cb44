package unnamed;

import android.view.View;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * Selects the city dictionary tab.
 */
public class CityTabClickListener implements View.OnClickListener {
    final LBSDictProActivity activity;

    public CityTabClickListener(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LBSDictProActivity.showTab(activity, 32);
    }
}

package unnamed;

import android.view.View;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * Closes the city dictionary screen.
 */
public class LbsDictBackClickListener implements View.OnClickListener {
    final LBSDictProActivity activity;

    public LbsDictBackClickListener(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

package unnamed;

import android.view.View;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * Closes the city dictionary screen.
 */
public class BackClickListener2 implements View.OnClickListener {
    final LBSDictProActivity activity;

    public BackClickListener2(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

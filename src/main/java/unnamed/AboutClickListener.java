/*
 * Click handler for the about screen: once the activity's click counter is five or more, it shows
 * the default user id in a short toast and sets the counter back to zero.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.settings.AboutActivity;
import com.sohu.inputmethod.settings.SettingManager;

public class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    public AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener only reads and resets the counter kept by AboutActivity; it does not
        // increment it.
        if (AboutActivity.getClickCount(activity) >= 5) {
            Toast.makeText(activity.getApplicationContext(),
                    SettingManager.getInstance(activity.getApplicationContext()).getDefaultUserId(), Toast.LENGTH_SHORT).show();
            AboutActivity.setClickCount(activity, 0);
        }
    }

}

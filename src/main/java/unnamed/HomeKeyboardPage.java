package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.sohu.inputmethod.settings.ImeSwitchSettingActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * The home screen's keyboard tab: entries to the keyboard settings and the keyboard chooser.
 */
public class HomeKeyboardPage implements View.OnClickListener {
    private Activity activity;
    private View view;

    public HomeKeyboardPage(Activity activity) {
        this.activity = activity;
    }

    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.home_keyboard_page, null);
            view.findViewById(R.id.home_keyboard_settings).setOnClickListener(this);
            view.findViewById(R.id.home_keyboard_switch).setOnClickListener(this);
        }
        return view;
    }

    public void resume() {
    }

    @Override
    public void onClick(View v) {
        Class<?> target = v.getId() == R.id.home_keyboard_switch ? ImeSwitchSettingActivity.class
                : SogouIMESettings.class;
        activity.startActivity(new Intent(activity, target));
    }

    public void destroy() {
        view = null;
        activity = null;
    }
}

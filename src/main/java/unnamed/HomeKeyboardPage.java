package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.ImeSwitchSettingActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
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
        Intent intent = new Intent(activity, target);
        if (SogouIME.instance != null) {
            // the chooser switches the running keyboard when the user turns its input off
            intent.putExtra("EXTRA_CURRENT_INPUT_ID", chooserId(SogouIME.instance.getInputMode()));
        }
        activity.startActivity(intent);
    }

    /** The chooser's row of an IME mode: 0 pinyin 9-key, 1 pinyin QWERTY, 3 strokes, 4 handwriting, 5 wubi. */
    private static int chooserId(int mode) {
        switch (IMEInterface.getIMEType(mode)) {
            case IMEInterface.IME_TYPE_PINYIN:
                return IMEInterface.isPhoneKeyboard(mode) ? 0 : 1;
            case IMEInterface.IME_TYPE_BIHUA:
                return 3;
            case IMEInterface.IME_TYPE_HANDWRITING:
                return 4;
            case IMEInterface.IME_TYPE_WUBI:
                return 5;
            default:
                return -1;
        }
    }

    public void destroy() {
        view = null;
        activity = null;
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.KeyboardSwitchView;

/**
 * Posts the keyboard switch panel's key (message 0: arg1 the IME type, arg2 the keyboard type) to
 * the IME on the main thread.
 */
public class SwitchHandler extends Handler {
    private final KeyboardSwitchView view;

    public SwitchHandler(KeyboardSwitchView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        SogouIME ime = KeyboardSwitchView.getService(view);
        if (msg.what == 0 && ime != null) {
            ime.onKeyPosted(msg.arg1, msg.arg2);
            ime.flushComposing();
        }
    }
}

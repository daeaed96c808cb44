/*
 * Touch listener that dismisses the lastDailyCheck popup on any touch and, in tablet mode, also
 * sends empty message 0xb to the IME handler.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Dismisses the popup on touch.
 */
public class ImeTouchDismissListener implements View.OnTouchListener {

    final SogouIME ime;

    public ImeTouchDismissListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SogouIME.lastDailyCheck(ime).dismiss();
        if (KeyboardSettings.isTabletMode(SogouIME.keyboardSettings(ime))) {
            SogouIME.handler(ime).sendEmptyMessage(0xb);
        }
        // Returning true consumes every touch.
        return true;
    }
}

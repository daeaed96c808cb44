/*
 * Key listener for an IconEditText that consumes Back and Menu key-down events. Back also fires
 * the edit text's dismiss listener when one is set. Every other key, and every key-up including
 * Back, passes through with false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import sogou.mobile.explorer.hotwordsbase.ui.IconEditText;

/**
 * SUPPRESS CHECKSTYLE
 */
public class BackKeyListener implements View.OnKeyListener {
    final IconEditText editText;

    public BackKeyListener(IconEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The accessor is read twice, and the null check guards the second read. Back
                    // is consumed even when no dismiss listener is set.
                    if (IconEditText.accessDismissListener(editText) != null) {
                        IconEditText.accessDismissListener(editText).onDismiss();
                    }
                    handled = true;
                    break;
                // Menu is swallowed with no action, so the default menu handling does not run.
                case KeyEvent.KEYCODE_MENU:
                    handled = true;
                    break;
                default:
                    break;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }
}

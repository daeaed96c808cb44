/*
 * Timer task that asks the system input method manager to show the soft keyboard for one EditText.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sohu.inputmethod.account.MyCenterThemeActivity;

import java.util.TimerTask;

/**
 * Posted on MyCenterThemeActivity's handler, so run executes on the UI thread.
 */
public class ShowInputMethodTask extends TimerTask {

    final EditText editText;

    final MyCenterThemeActivity activity;

    public ShowInputMethodTask(final MyCenterThemeActivity activity, final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * 展示输入法
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The manager is looked up through the EditText's own context. A flags value of 0 requests
        // neither implicit nor forced showing.
        imm.showSoftInput(editText, 0);
    }

}

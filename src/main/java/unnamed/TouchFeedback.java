package unnamed;

import com.sohu.inputmethod.ui.KeyboardSwitchView;

/**
 * A held key of the keyboard switch panel: posted on the view, it counts the press and presses the
 * key unless cancelled first (touch up, the panel closing).
 */
public class TouchFeedback implements Runnable {
    private final KeyboardSwitchView view;
    private final int keyId;
    private boolean canceled;

    public TouchFeedback(KeyboardSwitchView view, int keyId) {
        this.view = view;
        this.keyId = keyId;
    }

    @Override
    public void run() {
        if (canceled) return;
        KeyboardSwitchView.incrementPressCount(view);
        KeyboardSwitchView.setKeyHandled(view, true);
        KeyboardSwitchView.performRectPressed(view, keyId);
    }

    public void cancel() {
        canceled = true;
        view.removeCallbacks(this);
    }
}

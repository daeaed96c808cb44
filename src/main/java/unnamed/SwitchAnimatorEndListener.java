/*
 * Animator listener that toggles the switch once its animation ends, so the state flips after the
 * animation rather than at its start. A cancelled Android animator also reports its end, so
 * cancelling still toggles.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import sogou.mobile.explorer.hotwordsbase.ui.AndroidSwitch;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SwitchAnimatorEndListener extends AnimatorListenerAdapter {

    final AndroidSwitch switchView;

    public SwitchAnimatorEndListener(AndroidSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switchView.toggle();
    }
}

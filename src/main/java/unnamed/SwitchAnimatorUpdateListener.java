/*
 * Animation update listener that copies each animated value into the switch's position and
 * invalidates the view so it redraws at that frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import sogou.mobile.explorer.hotwordsbase.ui.AndroidSwitch;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SwitchAnimatorUpdateListener implements
        ValueAnimator.AnimatorUpdateListener {

    final AndroidSwitch switchView;

    public SwitchAnimatorUpdateListener(AndroidSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        AndroidSwitch.accessSetAnimatedPosition(this.switchView, (Float) animation.getAnimatedValue());
        this.switchView.invalidate();
    }
}

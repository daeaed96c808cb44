/*
 * Update listener for the controller's progress animator. Each frame is copied into lastProgress
 * and shown on the title bar. On reaching 100, the bar gets -1 and lastProgress returns to 0 for
 * the next load.
 */
package unnamed;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HotwordsBrowserController controller;

    ProgressAnimatorListener(final HotwordsBrowserController controller) {
      this.controller = controller;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      Integer value = (Integer) animation.getAnimatedValue();
      controller.lastProgress = value;
      controller.titleBar.setProgress(value);
      if (value == 100) {
          controller.titleBar.setProgress(-1);
          controller.lastProgress = 0;
      }
    }
}

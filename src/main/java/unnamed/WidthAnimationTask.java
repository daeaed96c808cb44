package unnamed;

/**
 * One step of a width animation on HomeThemePage's animatedView. Each run widens the view by
 * widthStep and posts itself again 50 ms later. When the width reaches targetWidth, it is set to
 * that value, the task stops and onWidthAnimationFinished is called.
 */
class WidthAnimationTask implements Runnable {
    final HomeThemePage controller;

    WidthAnimationTask(HomeThemePage controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.animatedView.getLayoutParams().width >= controller.targetWidth) {
            controller.animatedView.getLayoutParams().width = controller.targetWidth;
            controller.animatedView.requestLayout();
            controller.animatedView.invalidate();
            // Removes any pending copy of this task, so no further steps run.
            controller.animationHandler.removeCallbacks(controller.widthAnimationTask);
            controller.onWidthAnimationFinished();
        } else {
            controller.animatedView.requestLayout();
            controller.animatedView.invalidate();
            controller.animationHandler.postDelayed(controller.widthAnimationTask, 50);
            // The width grows after the repost. For example, with width 100, step 30 and target
            // 170, the runs see 100, 130, 160 and 190, and the last one sets it to 170.
            controller.animatedView.getLayoutParams().width += controller.widthStep;
        }
    }
}

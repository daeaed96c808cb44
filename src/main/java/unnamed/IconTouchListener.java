package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding the picture panel's delete icon repeats the delete key: 400 ms after the press the
 * view's handler starts message 106 (which re-posts itself), release or cancel stops it.
 */
class IconTouchListener implements View.OnTouchListener {
    final XiaomiExpressionView view;

    IconTouchListener(XiaomiExpressionView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.host.ime != null) {
                    view.host.ime.onKeyActionFeedback(0);
                }
                view.handler.sendEmptyMessageDelayed(106, 400L);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.handler.removeMessages(106);
                break;
            default:
                break;
        }
        return false;
    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/** A touch lifted from the list counts as the list coming to rest: its scroll listener is told. */
public class ListTouchListener implements View.OnTouchListener {
    private final AbsListView.OnScrollListener scrollListener;

    public ListTouchListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof AbsListView) {
            scrollListener.onScrollStateChanged((AbsListView) v, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        return false;
    }
}

package unnamed;

import android.widget.AbsListView;

import com.evrovan.theme.SogouThemeActivity;

/** Binds the theme pictures of the rows in sight once the shop's list stops scrolling. */
public class ThemeScrollListener implements AbsListView.OnScrollListener {
    private final SogouThemeActivity activity;

    public ThemeScrollListener(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.themeAdapter != null) {
            activity.themeAdapter.setBusy(scrollState == SCROLL_STATE_FLING);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.updateVisibleItems(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

/*
 * Follows scrolling of the fragment's image grid. It stops the adapter while the user drags and
 * restarts it once scrolling settles, and at that point it reports how far the user scrolled
 * through the activity's page-turn ping back.
 */
package com.lormetec.edit.fragment;

import android.widget.AbsListView;

import com.lormetec.util.LogUtils;

class GridScrollListener implements AbsListView.OnScrollListener {

    final PullRefreshViewFragment fragment;

    GridScrollListener(final PullRefreshViewFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every scroll state change, including fling, counts as user activity for the activity.
        fragment.mainActivity.setHasOperation(1);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (fragment.gridviewAdapter != null) {
                fragment.gridviewAdapter.setStop(true);
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            LogUtils.d(fragment.TAG, "lastposition=" + view.getLastVisiblePosition());

            if(fragment.mExpressionSubSort != null) {
                // The reported number is the last visible position divided by 3, plus 1. For
                // example, position 7 gives 7 / 3 + 1 = 3.
                fragment.mainActivity.sendPageTurnPingBack("4", "" + fragment.mExpressionSubSort.getSubClassifyId(),
                        fragment.mExpressionSubSort.getSubClassifyName(),
                        view.getLastVisiblePosition() / 3 + 1);
            }

            // The adapter is null after onDestroyView, so the check avoids touching a cleaned
            // adapter.
            if(fragment.gridviewAdapter != null) {
                fragment.gridviewAdapter.setStop(false);
            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

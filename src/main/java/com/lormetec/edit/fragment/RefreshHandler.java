/*
 * Retry hook for the fragment's network error view. refresh reruns lazyLoad, which only loads
 * while the grid is still empty.
 */
package com.lormetec.edit.fragment;

import com.lormetec.expression.favorite.BaseEmptyFragment;

class RefreshHandler implements BaseEmptyFragment.OnFreshHandler {

    final PullRefreshViewFragment fragment;

    RefreshHandler(final PullRefreshViewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.lazyLoad();
    }
}

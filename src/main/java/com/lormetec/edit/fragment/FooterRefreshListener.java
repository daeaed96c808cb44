/*
 * Responds to a footer pull on the fragment's list view. It posts a FooterRefreshRunnable on that
 * same view with a 500 ms delay, so the next page loads after the pull.
 */
package com.lormetec.edit.fragment;

import com.lormetec.view.PullToRefreshListView;


class FooterRefreshListener implements PullToRefreshListView.OnFooterRefreshListener {

	final PullRefreshViewFragment fragment;

	FooterRefreshListener(final PullRefreshViewFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onFooterRefresh(PullToRefreshListView view) {
		fragment.mPullToRefreshListView.postDelayed(new FooterRefreshRunnable(this), 500);
	}
}

/*
 * Runs the delayed footer refresh for the fragment. If the fragment has marked the list as ended,
 * it closes the footer and shows a short toast; otherwise it asks for the next page of the current
 * sub-sort.
 */
package com.lormetec.edit.fragment;

import android.widget.Toast;

class FooterRefreshRunnable implements Runnable{

	final FooterRefreshListener listener;

	FooterRefreshRunnable(final FooterRefreshListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		// pageIndex becomes -1 only after the network task gets an empty page list for a later
		// page, so no further request is made.
		if(listener.fragment.pageIndex == -1){
			listener.fragment.mPullToRefreshListView.onFooterRefreshComplete();
			Toast.makeText(listener.fragment.myContext, "已经到底啦:)", Toast.LENGTH_SHORT).show();
		}else {
			if(listener.fragment.mExpressionSubSort != null) {
				listener.fragment.getExpressionBySubClassifyId(listener.fragment.mExpressionSubSort.getSubClassifyId(), listener.fragment.mExpressionSubSort.getSubClassifyName(), false);
			}else{
				// Without a sub-sort there is nothing to fetch, but the footer must still be
				// completed so it does not stay in its refreshing state.
				listener.fragment.mPullToRefreshListView.onFooterRefreshComplete();
			}
		}
	}
}

/*
 * Base for sub-category pages of the index that measures how long each page is looked at and sends
 * it as a pingback. A viewing period starts when the page becomes visible, or resumes while
 * visible. It ends when the page is hidden or paused, which reports the start and end times,
 * sub-category id and name, and the isEnd flag, then resets both. cleanCache deletes stale JSON
 * cache pages on a worker thread.
 */
package com.lormetec.edit.fragment;

import com.lormetec.edit.ACache;

import android.content.Context;

import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.expression.LormetecIndexActivity;
import com.lormetec.expression.favorite.BaseEmptyFragment;
import com.lormetec.pingback.ScanSubSortPingback;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.LogUtils;

/**
 * The host must be LormetecIndexActivity, because onAttach casts to it.
 */
public class BaseSubSortFragment extends BaseEmptyFragment implements BundleConstant,HttpConstant {
	String TAG = BaseSubSortFragment.class.getSimpleName();
	Context myContext;
	/**
	 * Left to subclasses; while null, no pingback is sent but the timer is still reset.
	 */
	protected ExpressionSubSort mExpressionSubSort;
	/**
	 * 验证进入新界面与退出临时变量,数据统计
	 */
	private long startTime;

	protected LormetecIndexActivity mainActivity;
	/**
	 * Reported as is_end and reset to 0 after each report, so it must be set again for each
	 * viewing period.
	 */
	private int isEnd;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mainActivity = (LormetecIndexActivity) getActivity();
		myContext = mainActivity.getApplicationContext();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	public void setIsEnd(int end) {
		isEnd = end;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Keeps an earlier start, so a visible hint followed by onResume counts as one period.
			if (startTime <= 0) {
				startTime = System.currentTimeMillis();
			}
		} else {
			// Sends only while a period is open, so a pause followed by a hide reports once.
			if (startTime > 0) {
				sendScanTimePingback();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		if (getUserVisibleHint()) {
			if (startTime <= 0) {
				startTime = System.currentTimeMillis();
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		LogUtils.d(TAG, "onPause");
		if (startTime > 0) {
			sendScanTimePingback();
		}
		super.onPause();
	}

	private void sendScanTimePingback() {
		// When detached or without a sub-sort, the period is dropped, since the reset below still
		// runs.
		if (mainActivity != null && mExpressionSubSort != null) {
			ScanSubSortPingback pingback = new ScanSubSortPingback(mainActivity.getPageNo(), "16", "1.10",
					mainActivity.getFlag_time() + "", mainActivity.getApplicationContext());
			pingback.setSubsort_id(mExpressionSubSort.getSubClassifyId() + "");
			pingback.setSubsort_name(mExpressionSubSort.getSubClassifyName());
			pingback.setIs_end(isEnd + "");
			pingback.setStart_time(startTime + "");
			pingback.setEnd_time(System.currentTimeMillis() + "");
			ExecuteFactory.execute(pingback);
		}
		startTime = 0;
		isEnd = 0;
	}
	
	
	/**
	 * 删除涂了没生效的缓存
	 * Page showCount was just fetched and cached under netUrl + showCount; the pages cached after
	 * it (netUrl + showCount+1, ...) come from an older fetch and are dropped.
	 */
	protected void cleanCache(final int showCount, final String netUrl){
		ExecuteFactory.execute(new Runnable() {
			
			@Override
			public void run() {
				ACache cache = ACache.getJsonCache(myContext);
				// Deletes keys showCount+1, +2, ... until a delete fails, e.g. showCount 2 removes
				// netUrl+"3", netUrl+"4", and so on up to the first missing file; a gap ends the
				// loop.
				for (int i = showCount + 1; cache.file(netUrl + i).delete(); i++) {
				}
			}
		});
	}

}

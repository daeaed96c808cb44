/*
 * Gives the favorite tabs a shared lifecycle. On attach it caches the host activity and the
 * application context. When the view is created it takes the host's image fetcher, inflates the
 * common favorite layout and passes it to the subclass's initView. Once the activity is created it
 * loads the first page through getFirstData. Whenever the tab becomes visible, it enables the
 * host's edit button only if the adapter holds more items than a threshold that depends on the
 * adapter type.
 */
package com.lormetec.expression.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.adapter.DouTuFavoriteAdapter;
import com.lormetec.adapter.GridCompilationAdapter;
import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.BundleConstant;
import com.lormetec.expression.R;
import com.lormetec.expression.LormetecFavoriteActivity;
import com.lormetec.util.LogUtils;
import com.lormetec.view.PullToRefreshListView;

/**
 * Base for the favorite tabs. It must be hosted by LormetecFavoriteActivity, because onAttach casts
 * the host.
 */
public abstract class BaseFavoriteFragment extends BaseEmptyFragment implements
		BundleConstant {
	private final String TAG = BaseFavoriteFragment.class.getSimpleName();
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (LormetecFavoriteActivity)getActivity();
		myContext = activity.getApplicationContext();
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so that delayed work in subclasses can tell the fragment has left its
		// activity.
		activity = null;
	}
	/**
	 * Zero-based index of the last page loaded. Subclasses reset it to 0 on a fresh load and
	 * advance it when a further page arrives.
	 */
	int pageIndex = 0;
	LormetecFavoriteActivity activity;
	Context myContext;
	ImageFetcher mImageFetcher;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onAttach runs before onCreateView, so activity is already set here.
		mImageFetcher = activity.getImageFetcher();
		LogUtils.d(TAG, "mImageFetcher="+mImageFetcher);
		// The layout is inflated without a parent, so the root's layout parameters from XML are
		// not applied.
		View v = inflater.inflate(R.layout.tgl_favorite_fragment, null);
		initView(v);
		return v;
	}
	
	GridView tagPicGridView;
	PullToRefreshListView mPullToRefreshListView;
		
	/**
	 * 初始化控件和事件注册
	 * @param v onCreateView中返回的view
	 */
	abstract void initView(View v);
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading happens here because initView has already created the adapter that the subclass
		// fills.
		getFirstData();
	}
	/**
	 * 返回用于控制是否可编辑的adapter
	 */
	public abstract BaseCheckAdapter getAdapter();
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.d(TAG, "isVisibleToUser="+isVisibleToUser);
		// This can be called before onCreateView, when the adapter is still null. Both instanceof
		// checks then fail and nothing changes.
		BaseCheckAdapter baseCheckAdapter = getAdapter();
		if(isVisibleToUser) {
			//碎片可见时候的操作
			if(baseCheckAdapter instanceof GridCompilationAdapter) {
				LogUtils.d(TAG, "baseCheckAdapter.getCount()="+baseCheckAdapter.getCount());
				// Compilations need more than 2 items: a count of 2 disables editing and 3 enables
				// it. The favorites grid below uses 1 as its limit.
				if(baseCheckAdapter.getCount()<=2) {
					activity.setRightTextEnable(false);
				} else {
					activity.setRightTextEnable(true);
				}
			} else if (baseCheckAdapter instanceof DouTuFavoriteAdapter) {
				LogUtils.d(TAG, "baseCheckAdapter.getCount()="+baseCheckAdapter.getCount());
				if(baseCheckAdapter.getCount()<=1) {
					activity.setRightTextEnable(false);
				} else {
					activity.setRightTextEnable(true);
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}	
	/**
	 * 用来读取数据库中数据
	 */
	public abstract void getFirstData();
	
}

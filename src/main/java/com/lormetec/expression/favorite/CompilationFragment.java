/*
 * Shows the user's compilations in a two-column grid read from the database. initView sets the
 * grid spacing in dp and turns off pull-to-refresh at both the header and the footer. It also sets
 * up the empty panel with a single action that returns to the index screen, and attaches a new
 * adapter. getFirstData loads page 0 and toggles the empty panel and, while the tab is visible,
 * the host's edit button. addCompilation later appends one compilation and enables editing.
 */
package com.lormetec.expression.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.adapter.GridCompilationAdapter;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;
import com.lormetec.expression.R;
import com.lormetec.expression.LormetecFavoriteActivity;
import com.lormetec.util.LogUtils;
import com.lormetec.view.PullToRefreshListView;

import java.util.List;

public class CompilationFragment extends BaseFavoriteFragment{

	private final String TAG = CompilationFragment.class.getSimpleName();
	private GridCompilationAdapter gridCompilationAdapter;
	@Override
	void initView(View v) {
		tagPicGridView = (GridView) v.findViewById(R.id.gridview);
		float gridVerticalSpaceingPx = 27.7f;
		float gridHorizontalSpaceingPx = 26.7f;
		// applyDimension converts dp to pixels using the screen density. For example, 27.7dp at
		// density 2.0 gives 55.4, which the cast truncates to 55px.
		tagPicGridView.setVerticalSpacing((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, gridVerticalSpaceingPx,
				getResources().getDisplayMetrics()));
		tagPicGridView.setHorizontalSpacing((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, gridHorizontalSpaceingPx,
				getResources().getDisplayMetrics()));
		tagPicGridView.setNumColumns(2);
		mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.tgl_index_pull_refresh_view);
		mPullToRefreshListView.setHeaderRefreshDisable();
		// The empty-panel views must be bound before the next lines set their text and listener.
		initEmptyView(v);
		emptyTipText.setText(getString(R.string.tgl_has_no_collection));
		emptyGoText0.setText(getString(R.string.tgl_collect_immediately));
		emptyGoText0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the fragment in the container and shows the one tagged "index", then
				// finishes this activity and asks EditUtils to move on to compilations.
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				Fragment fragment1 = getFragmentManager().findFragmentByTag("index");
				fragmentManager.beginTransaction()
			            .hide(activity.getSupportFragmentManager().findFragmentById(R.id.container))
			            .show(fragment1)
			            .commit();
				activity.finish();
				EditUtils.indexToCompilation(activity);
			}
		});
		
		// With footer refresh off as well, page 0 from getFirstData is the only page this tab ever
		// requests.
		mPullToRefreshListView.setFooterRefreshDisable();
		// Created after onCreateView has stored mImageFetcher, so the adapter receives the host's
		// fetcher.
		gridCompilationAdapter = new GridCompilationAdapter(mImageFetcher, activity);
		tagPicGridView.setAdapter(gridCompilationAdapter);
	}
	/**
	 * 用来读取数据库中数据
	 */
	@Override
	public void getFirstData(){
		gridCompilationAdapter.setZero();
		// Each call restarts from page 0, so it works both for the first load and for a reload.
		pageIndex = 0;
		List<CompilationInfo> list = MytabOperate.getMytabOperateSingleInstance(myContext).getCompilationInfo(pageIndex);
		// A null or empty result shows the empty panel. One compilation hides the panel but leaves
		// editing off; two or more turn editing on.
		if(list!=null&&list.size()>0)
		{	
			emptyView.setVisibility(View.GONE);
			gridCompilationAdapter.addItemLast(list);
			// activity is declared with this type, so the instanceof check fails only when
			// activity is null.
			if(getUserVisibleHint() && activity instanceof LormetecFavoriteActivity) {	// 可见时，设置编辑按钮的状态
				if(list.size()>1){
					activity.setRightTextEnable(true);
				}else {
					activity.setRightTextEnable(false);
				}
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			if(getUserVisibleHint() && activity instanceof LormetecFavoriteActivity) {
				activity.setRightTextEnable(false);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lormetec.expression.favorite.BaseFavoriteFragment#getAdapter()
	 */
	@Override
	public BaseCheckAdapter getAdapter() {
		return gridCompilationAdapter;
	}
	
	/**
	 * 添加一组至adapter的最后面
	 * @param compilationInfo
	 */
	public void addCompilation(CompilationInfo compilationInfo) {
		LogUtils.d(TAG, "addCompilation");
		// Ignored when either value is null, for example before initView has created the adapter.
		if(compilationInfo!=null && gridCompilationAdapter!=null) {
			gridCompilationAdapter.addItemLast(compilationInfo);
			// Editing is enabled whatever the new item count is.
			activity.setRightTextEnable(true);
		}
	}
}

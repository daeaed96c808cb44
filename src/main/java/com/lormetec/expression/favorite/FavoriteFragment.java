/*
 * Shows favorited expression images in a grid that loads further pages from the database. initView
 * gives the empty panel two actions: one goes back to the index screen's expressions, the other
 * starts an upload. It also makes a footer pull load the next page after a two-second delay, and
 * builds the adapter with callbacks for sharing, for recording an operation and for uploading.
 * upload opens the photo chooser for compilation id 1 with its remaining capacity, unless the host
 * is arranging items or the compilation is full. getFirstData resets the adapter and reloads page
 * 0.
 */
package com.lormetec.expression.favorite;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.adapter.DouTuFavoriteAdapter;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;
import com.lormetec.expression.R;
import com.lormetec.expression.LormetecChoosePhotoActivity;
import com.lormetec.expression.LormetecFavoriteActivity;
import com.lormetec.util.LogUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.view.PullToRefreshBase;
import com.lormetec.view.PullToRefreshListView;
import com.lormetec.view.SAOnFooterRefreshListener;

import java.util.List;

public class FavoriteFragment extends BaseFavoriteFragment {

	private final String TAG = FavoriteFragment.class.getSimpleName();

	@Override
	public BaseCheckAdapter getAdapter() {
		return gridviewAdapter;
	}
	@Override
	void initView(View v) {
		tagPicGridView = (GridView) v.findViewById(R.id.gridview);
		mPullToRefreshListView = (PullToRefreshListView)v.findViewById(R.id.tgl_index_pull_refresh_view);
		// Only the header pull is turned off; the footer pull stays on for paging.
		mPullToRefreshListView.setHeaderRefreshDisable();
		initEmptyView(v);
		emptyTipText.setText(getString(R.string.tgl_has_no_collection));
		// This tab uses only the two-action row, so the single action is hidden and the pair is
		// shown with matched widths.
		hideText0();
		showText12();
		emptyGoText1.setText(getString(R.string.tgl_go_to_collect));
		emptyGoText2.setText(getString(R.string.tgl_upload_expression));
		
		emptyGoText1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 切换到首页
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				// Same switch back to the "index" fragment as in the compilations tab. After
				// finishing this activity it opens the expression view, passing 0.
				Fragment fragment1 = getFragmentManager().findFragmentByTag("index");
				fragmentManager.beginTransaction()
			            .hide(activity.getSupportFragmentManager().findFragmentById(R.id.container))
			            .show(fragment1)
			            .commit();
				activity.finish();
				EditUtils.indexToExpression(activity,0);
			}
		});
		emptyGoText2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		
		mPullToRefreshListView.setOnFooterRefreshListener(new SAOnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshBase<ListView> refreshView) {
				// The query runs on the main thread after a fixed 2000 ms delay. activity and
				// myContext are checked first because the fragment may have been detached in the
				// meantime, and onDetach clears activity.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(activity==null || myContext == null){
							return;
						}
						// Asks for pageIndex+1 and advances pageIndex only when rows come back.
						// For example, after page 0 a pull asks for page 1; if that is empty the
						// index stays at 0 and the next pull asks for page 1 again.
						List<ImageInfo> list = MytabOperate.getMytabOperateSingleInstance(myContext).getLeastExpression("collect_expression",pageIndex+1,getString(R.string.tgl_expression_collection));
						if(list!=null&&list.size()>0)
						{
							gridviewAdapter.addItemLast(list);
							pageIndex+=1;
						}else{
							Toast.makeText(myContext, "已经到底啦:)", Toast.LENGTH_SHORT).show();
						}
						// Ends the footer refresh in both branches.
						mPullToRefreshListView.onFooterRefreshComplete();
					}
				}, 2000);
			}
		});		
		
		gridviewAdapter = new DouTuFavoriteAdapter(activity,
				new GridViewClickCallBack() {

					@Override
					public void shareImage(ImageInfo info, String imagePath) {
						//不支持发送表情时，直接放入剪贴板，提示用户手动粘贴
						if(!TGLUtils.isSupportExpression){
							if(mImageFetcher!=null && info != null){
								String cachPath  = mImageFetcher.getLocalPathFromDiskCache(info.getYuntuUrl());
								TGLUtils.textAddClipBoard(myContext,cachPath, true);
							} else {
								ToastTools.showLong(myContext, "当前输入框不支持发送斗图");
							}
							activity.sendPicPingBack("8", imagePath, "0", null, null, 0, info);
						} else if (TGLUtils.shareCallBack != null) {
							activity.shareImageInfo(info, imagePath, null);
						}
					}

					@Override
					public void updateHasOperation() {
						if(activity instanceof LormetecFavoriteActivity) {
							activity.setHasOperation(1);
						}
					}
					
				}, mImageFetcher, "8",activity.getFlag_time(),new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						upload();
					}
				});
		tagPicGridView.setAdapter(gridviewAdapter);
	}
	
	final void upload() {
		// Does nothing while the host is in its arrange state.
		if(!activity.isArrangeState()){
			if(activity instanceof LormetecFavoriteActivity){
				activity.point_upload_countAddOne();
			}
			// Uploads always go to compilation id 1, which the bundle labels with the default
			// collection name.
			int id = 1;
			if(MytabOperate.getMytabOperateSingleInstance(myContext).isFull(1)){
				ToastTools.showShort(myContext, getString(R.string.tgl_compilation_expression_num_to_limit));
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("Key_compilation_id", id);
			bundle.putString("Key_compilation_name",getString(R.string.tgl_default_collection_name));
			// The remaining room is the limit minus the current count. For example, a limit of 100
			// with 40 stored gives 60.
			bundle.putInt("Key_compilation_upload_limit",
					MytabOperate.getLimit(id)
							- MytabOperate.getMytabOperateSingleInstance(myContext).getCompilationCountById(id));	// 收藏中可添加的最大数量
			EditUtils.openActivity(LormetecChoosePhotoActivity.class, bundle, 10, activity);
		}
	}
	
	/**
	 * Created in initView and null before then, which getFirstData checks.
	 */
	DouTuFavoriteAdapter gridviewAdapter; 

	@Override
	public void getFirstData() {
		LogUtils.d(TAG, "getFirstData");
		// Skips loading if initView has not yet created the adapter.
		if(gridviewAdapter!=null){
			gridviewAdapter.setZero();
			pageIndex = 0;
			List<ImageInfo> list = MytabOperate.getMytabOperateSingleInstance(myContext).getLeastExpression("collect_expression", pageIndex,getString(R.string.tgl_expression_collection));
			if(list!=null&&list.size()>0)
			{	
				emptyView.setVisibility(View.GONE);
				gridviewAdapter.addItemLast(list);
				// Unlike the compilations tab, one favorite is enough to enable editing here.
				if(getUserVisibleHint() && activity instanceof LormetecFavoriteActivity) {
						activity.setRightTextEnable(true);
				}
			}else{
				emptyView.setVisibility(View.VISIBLE);
				if(getUserVisibleHint() && activity instanceof LormetecFavoriteActivity) {
					activity.setRightTextEnable(false);
				}
			}
		}
	}
	
	
}

/*
 * Shows one author's expressions in a paged grid, reusing the screen and lifecycle of
 * LormetecHistoryActivity and fetching pages through MoreExpressionTask. The author passport comes
 * from the launching intent. setData starts a task only when none is running, and that task reads
 * and updates pageIndex and this activity's views directly. A TGLUtils flag is set true in
 * onCreate and false in onDestroy.
 */
package com.lormetec.expression;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lormetec.adapter.GridExpressionAdapter;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.expression.favorite.BaseEmptyFragment.OnFreshHandler;
import com.lormetec.util.AppUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.LormeTecService;
import com.lormetec.view.PullToRefreshListView;
import com.lormetec.view.PullToRefreshListView.OnFooterRefreshListener;

public class LormetecMoreExpressionActivity extends LormetecHistoryActivity implements HttpConstant {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The flag is raised before the base onCreate runs and is cleared again in onDestroy.
		TGLUtils.setIsMoreExpressionSurival(true);
		super.onCreate(savedInstanceState);
	}
	
	String TAG = LormetecMoreExpressionActivity.class.getSimpleName();
	
	LinearLayout loadingLinearLayout;
	
	@Override
	void initView() {
		super.initView();
		
		headerText.setText(getString(R.string.tgl_head_name));
		
		loadingLinearLayout = (LinearLayout) findViewById(R.id.tgl_refresh_waterfall_loading);
		
		mPullToRefreshListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshListView refreshView) {
				// Each footer pull waits 500 ms before it acts; a pageIndex of -1 means the last
				// request reported no pages, so the footer is closed with an end-of-list toast
				// instead of another request.
				mPullToRefreshListView.postDelayed(new Runnable() {
					public void run() {
						if(pageIndex >= 0){
							setData();							
						}
						else{
							mPullToRefreshListView.onFooterRefreshComplete();
							Toast.makeText(getApplicationContext(), "已经到底啦:)", Toast.LENGTH_SHORT).show();
						}
					}
				}, 500);
			}
		});
		
		emptyGoText0.setText(getString(R.string.tgl_set_net));
		
		// The empty view's button opens the device network settings.
		emptyGoText0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.goSetNet(LormetecMoreExpressionActivity.this);
			}
		});
	}
	
	@Override
	void setPageNo() {
		// This value is handed to GridExpressionAdapter as its pageNo argument.
		pageNo = "14";//本页标志
	}
	private String author;
	@Override
	void initData() {
		Intent intent = getIntent();
		// author is null if the extra is missing; it is sent as the passport parameter of every
		// page request.
		author = intent.getStringExtra("key_author");
	}

	@Override
	void setGridviewAdapter() {
		gridviewAdapter = new GridExpressionAdapter(LormetecMoreExpressionActivity.this, 
				new GridViewClickCallBack() {
			
			@Override
			public void shareImage(ImageInfo imageInfo, String channel) {
				// Although the callback is named shareImage, it opens the tapped image's
				// expression detail; null images are ignored.
				if(imageInfo != null){
					LormeTecService.openExpressionDetail(imageInfo.getAuthor(), imageInfo.getNickName(), imageInfo.getYuntuUrl(), LormetecMoreExpressionActivity.this);
				}
			}
			
			@Override
			public void updateHasOperation() {
				hasOperation = 1;
			}
		}, mImageFetcher, pageNo, flag_time);
		gridviewAdapter.setSupportSendExpression(false);
		tagPicGridView.setAdapter(gridviewAdapter);
	}
	
	private MoreExpressionTask moreExpressionTask;
	
	@Override
	void setData() {
		// A request is already running, so only the footer spinner is stopped; the running task
		// will append its page when it finishes.
		if (moreExpressionTask != null && moreExpressionTask.getStatus() == AsyncTask.Status.RUNNING) {
			mPullToRefreshListView.onFooterRefreshComplete();
		} else {
			if(gridviewAdapter != null){
				// The full-screen loader is shown only for the first page, while later pages rely
				// on the footer spinner.
				if(gridviewAdapter.getCount() == 0){
					loadingLinearLayout.setVisibility(View.VISIBLE);
				}
			}
			// A new task is built each time because an AsyncTask instance can be executed only
			// once.
			moreExpressionTask = new MoreExpressionTask(this, author, getApplicationContext());
			moreExpressionTask.execute();
		}
	}
	
	/**
	 * 0 before any page loads; the task requests page pageIndex + 1 and increments this on
	 * success, so 0 asks for p=1 and then 1 asks for p=2, while -1 marks the end.
	 */
	int pageIndex = 0;

	final void showNoData(){
		emptyView.setVisibility(View.VISIBLE);
		
		// When connected, the failure came from the server or parsing, so plain error text is
		// shown and the button hidden; offline, the network error view is shown and its refresh
		// retries setData.
		if(NetUtils.isConnected(getApplicationContext())){
			emptyTipText.setText("信息读取错误，请稍后再试");
			hideText0();
		}else{
			setNetErrorView(new OnFreshHandler() {	
				@Override
				public void refresh() {
					setData();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (moreExpressionTask != null) {
			// Cancelling stops onPostExecute from running, so a late result no longer touches this
			// activity's views.
			moreExpressionTask.cancel(true);
		}
		TGLUtils.setIsMoreExpressionSurival(false);
	}
}

/*
 * Shows search results for expressions held in the static TGLUtils.sogouExpressionResult and
 * closes at once if there are none. A pull at the footer asks TGLUtils.getSearchExpressionResult
 * for the next slice. The static refresh callback registered in InitData then appends only the new
 * items and ends the footer spinner. Tapping an item copies its cached image to a temp path,
 * returns that path with the search text and short link as the result, and closes. onDestroy
 * clears the static callback so later results no longer reach this activity.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.adapter.SoGouExpressionAdapter;
import com.lormetec.callback.SearchListExpressionResultCallBack;
import com.lormetec.callback.SoGouGridViewClickCallback;
import com.lormetec.constant.SogouExpression;
import com.lormetec.util.FileUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.Paths;
import com.lormetec.util.SogouExpressionUtil;
import com.lormetec.util.TGLUtils;
import com.lormetec.view.PullToRefreshListView;
import com.lormetec.view.PullToRefreshListView.OnFooterRefreshListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class SGExpressionsListActivity extends ParentActivity {

	PullToRefreshListView mPullToRefreshView;

	private TextView sogouExpressionCount;

	private GridView sogouExpressionGridview;

	private View rootView;
	private TextView btnBack;

	private SimpleDateFormat MM_dd_HH_mm = new SimpleDateFormat("MM-dd HH:mm");
	private int  searchType = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除头部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tgl_sg_expressions_list);
		// With no stored result there is nothing to show, so no views are set up.
		if(TGLUtils.sogouExpressionResult == null){
			 finish();
		}else{
			InitData();
			InitContentView();
			InitViewData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//延时设置数据
		Handler handler = new Handler();
		// The list is filled 500 ms after each resume. Repeated calls do not duplicate items,
		// because setListAdapter adds only what the adapter lacks.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setListAdapter();
			}
		}, 500);
	}

	String searchText;

	private void InitData() {
		searchText = getIntent().getStringExtra("search_text");
		searchType = getIntent().getIntExtra("searchType", 0) ;
		flag_time = getIntent().getLongExtra("search_flag_time", System.currentTimeMillis());
		// The search runs elsewhere and reports back through this static hook. refresh appends the
		// new results and stops the footer spinner.
		TGLUtils.searchListExpressionResultCallBack = new SearchListExpressionResultCallBack() {
			
			@Override
			public void refresh() {
				setListAdapter();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		};
	}

	private void InitContentView() {

		rootView = findViewById(R.id.tgl_root_layout);

		btnBack = (TextView) findViewById(R.id.tgl_header_view_back);
		initHeaderBack();

		sogouExpressionCount = (TextView) findViewById(R.id.tgl_sogou_expression_count);
		mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setHeaderRefreshDisable();
		mPullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshListView view) {
                mPullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    	if(TGLUtils.getSearchExpressionResult != null && TGLUtils.sogouExpressionResult != null){
	                		// hitslength is the total hit count and size the number already
	                		// loaded; the end index is capped at one page. For example, 100 hits,
	                		// 20 loaded and a page of 20 gives doSearch(text, 20, 40). With 25
	                		// hits it gives doSearch(text, 20, 24).
	                		int hitslength = TGLUtils.sogouExpressionResult.getHitslength();
	                		int size = TGLUtils.sogouExpressionResult.getSogouExpressions().size();
	                		int pageSize = SogouExpressionUtil.pageSize(SGExpressionsListActivity.this);
	                		if(hitslength > size){
	                			if(hitslength - size >= pageSize){
		                			hitslength = size + pageSize;
		                		}else{
		                			hitslength --;
		                		}
	                			TGLUtils.getSearchExpressionResult.doSearch(searchText, size, hitslength);
	                			// Returns without ending the spinner; the refresh callback ends it
	                			// when the results arrive.
	                			return ;
	                		}
                    	}
                    	// Reached when all hits are loaded or no search state is kept; the spinner
                    	// stops at once.
                    	Toast.makeText(SGExpressionsListActivity.this, "已经到底啦:)", Toast.LENGTH_SHORT).show();
                    	mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
		mPullToRefreshView.setLastUpdated("更新于：" + MM_dd_HH_mm.format(System.currentTimeMillis()));
		
		sogouExpressionGridview = (GridView) findViewById(R.id.tgl_sogou_expression_gridview);
		sogouExpressionGridview.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == SCROLL_STATE_IDLE){
					// When scrolling stops, it reports how many items have been seen, counted as
					// the last visible position plus one.
					sendPageTurnPingBack("3", "-1", "-1",
							view.getLastVisiblePosition() + 1);
				}
			}
		});

		sogouExpressionAdapter = new SoGouExpressionAdapter(getApplicationContext(), mImageFetcher, new SoGouGridViewClickCallback() {
			
			@Override
			public void singleClick(int position) {
				shareSogouExpression(sogouExpressionAdapter.getItem(position), position);
			}
		});

		sogouExpressionGridview.setAdapter(sogouExpressionAdapter);
	}

	SoGouExpressionAdapter sogouExpressionAdapter;
	
	@SuppressWarnings("unchecked")
	final void setListAdapter() {
		if (TGLUtils.sogouExpressionResult != null && sogouExpressionAdapter != null) {
			List<SogouExpression> all = TGLUtils.sogouExpressionResult.getSogouExpressions();
			// Only the results the adapter does not hold yet are added.
			sogouExpressionAdapter.addItemLast(all.subList(sogouExpressionAdapter.getCount(), all.size()));
  		}
	}

	private void InitViewData() {
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setText("搜索结果");
		sogouExpressionCount.setText("共" + TGLUtils.sogouExpressionResult.getHitslength() + "个表情");
	}

	

	final void shareSogouExpression(final SogouExpression expression, final int position) {
		if (mImageFetcher == null) {
			Toast.makeText(this, "图片读取错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Sharing needs the image already in the disk cache; if it is not cached or its file is
		// gone, an error toast is shown and the screen stays open.
		String savePathStr = mImageFetcher.getLocalPathFromDiskCache(expression.getImageLink());
		String shareJpgTempPath = Paths.shareJpgTempPath();
		if(shareJpgTempPath == null || shareJpgTempPath.length() == 0){
			Toast.makeText(this, "存储卡已拔出，图片读取错误!", Toast.LENGTH_SHORT).show();
		}else{
			if (savePathStr != null && savePathStr.length() > 0){
				File saveFile = new File(savePathStr);
				if(saveFile.exists()){
					FileUtils.copyFile(savePathStr, shareJpgTempPath);
					Intent it = new Intent();
					it.putExtra("is_share_finish", true);
					it.putExtra("shareImgPath", shareJpgTempPath);
					it.putExtra("searchText", searchText);
					it.putExtra("sourceIndentify", 1);
					it.putExtra("shortLink", expression.getShortLink()) ;
					setResult(Activity.RESULT_OK, it);
					// The second ping-back argument is 1 or 0, depending on
					// TGLUtils.isSupportExpression.
					if(TGLUtils.isSupportExpression){
						sendPicPingBack("3", "1", searchText, position, searchType + "", expression);
					}else{
						sendPicPingBack("3", "0", searchText, position, searchType + "", expression);
					}
					finish();
				}else{
					Toast.makeText(this, "图片读取错误!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "图片读取错误!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	

	@Override
	public void onDestroy() {
		// Cleared before the activity goes, so a later search result does not refresh this
		// destroyed screen.
		TGLUtils.searchListExpressionResultCallBack = null;
		super.onDestroy();
		LogUtils.d("onDestroy", "SGExpressionList");
	}

	@Override
	void setPageNo() {
		pageNo = "3";
	}
}

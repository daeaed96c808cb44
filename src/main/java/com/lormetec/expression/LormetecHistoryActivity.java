/*
 * Shows recently used expressions in a grid, read page by page from MytabOperate's
 * "least_use_expression" query. pageIndex holds the last page loaded: setData loads page 0 at
 * start, and each footer pull loads the next page after a 500 ms delay. An empty first page shows
 * the empty view, whose button returns a pingback-tagged result to the caller and finishes. The
 * adapter callback marks hasOperation, then either shares the image or copies its cached path to
 * the clipboard.
 */
package com.lormetec.expression;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.adapter.GridExpressionAdapter;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.UiControlInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.view.PullToRefreshListView;
import com.lormetec.view.PullToRefreshListView.OnFooterRefreshListener;

import java.util.List;

/**
 * 最近使用页
 */

public class LormetecHistoryActivity extends BaseArrangeActivity {
    

    PullToRefreshListView mPullToRefreshListView;
    GridView tagPicGridView;
    TextView headerText;
    GridExpressionAdapter gridviewAdapter;
    /**
     * pageIndex advances only after a non-empty page is added, so a load that returns nothing asks
     * for the same page again next time.
     */
    int pageIndex = -1;// 已加载到的页数，初始为-1表示尚未加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏模式
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_history_activity);
        init();
    }


    /**
     * The order matters: setGridviewAdapter needs tagPicGridView from initView, and setData needs
     * gridviewAdapter and the empty view.
     */
    void init() {
        initView();
        initData();
        setGridviewAdapter();
        setData();
    }

    void initData() {

    }

    void initView() {

        headerText = (TextView) findViewById(R.id.tgl_header_view_back);
        headerText.setText(getString(R.string.tgl_text_least_used));

        initHeaderBack();

        tagPicGridView = (GridView) findViewById(R.id.gridview);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.tgl_index_pull_refresh_view);
        // Header refresh is turned off, so only footer pulls load more data.
        mPullToRefreshListView.setHeaderRefreshDisable();

        this.initEmptyView();
        emptyTipText.setText(getString(R.string.tgl_has_no_used));
        emptyGoText0.setText(getString(R.string.tgl_use_immediately));
        emptyGoText0.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                
                // Nothing happens while mImageFetcher is null. Otherwise it sets the index
                // activity's static flag and returns RESULT_OK with this page's pingback extras.
                if (mImageFetcher != null) {
                    LormetecIndexActivity.isCreateExpressionIndex = true;
                    Intent i = new Intent();
                    i.putExtra(UiControlInfo.KEY_IS_GO_TO_EXPRESSION, true);
                    //最近使用页第一次用户点击
                    i.putExtra(UiControlInfo.KEY_125_pageNo, pageNo);
                    i.putExtra(UiControlInfo.KEY_125_actionId,PingbackThread.ACTION_ID_1);
                    i.putExtra(UiControlInfo.KEY_125_srcId, PingbackThread.SRC_ID_r34);
                    i.putExtra(UiControlInfo.KEY_125_flag_time, flag_time);
                    setResult(RESULT_OK,i);
                    finish();
                }
            }
        });

        mPullToRefreshListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshListView view) {
                // View.postDelayed runs the runnable on the UI thread 500 ms later, and the
                // database read happens there.
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When pageIndex is 0, this asks for page 1 and moves pageIndex to 1 only
                        // if rows came back; an empty page shows the bottom toast and keeps
                        // pageIndex.
                        List<ImageInfo> list = getData(pageIndex + 1);
                        if (list != null && list.size() > 0) {
                            gridviewAdapter.addItemLast(list);
                            pageIndex++;
                        } else {
                            Toast.makeText(LormetecHistoryActivity.this.getApplicationContext(), "已经到底啦:)", Toast.LENGTH_SHORT).show();
                        }
                        // Called on both paths, so the footer never stays in its refreshing state.
                        mPullToRefreshListView.onFooterRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    void setGridviewAdapter() {
        gridviewAdapter = new GridExpressionAdapter(this, new GridViewClickCallBack() {

            @Override
            public void updateHasOperation() {
                hasOperation=1;
            }
            
            @Override
            public void shareImage(ImageInfo imgInfo, String sourceId) {
                // When expressions are supported, the image is shared only if shareCallBack is
                // set, and the page finishes either way. Otherwise the cached file path goes to
                // the clipboard, or a toast is shown when the fetcher or image is missing, and a
                // pingback is sent in both cases.
                if (TGLUtils.isSupportExpression) {
                    if (TGLUtils.shareCallBack != null) {
                        shareImageInfo(imgInfo, sourceId, null);
                    }
                    finish();
                } else {
                    if (mImageFetcher != null && imgInfo != null) {
                        TGLUtils.textAddClipBoard(getApplicationContext(), mImageFetcher.getLocalPathFromDiskCache(imgInfo.getYuntuUrl()), true);
                    } else {
                        ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
                    }
                    sendPicPingBack("7", sourceId, "0", null, null, 0, imgInfo);
                }
            }
        }, mImageFetcher, pageNo, flag_time);

        tagPicGridView.setAdapter(gridviewAdapter);
    }

    void setData() {
        // Starting from -1, the first call asks for page 0.
        List<ImageInfo> list = getData(pageIndex + 1);
        if (list != null && list.size() > 0) {
            pageIndex++;
            gridviewAdapter.addItemLast(list);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The page number goes to the query unchanged, together with the least-used label string.
     */
    List<ImageInfo> getData(int page) {
        return MytabOperate.getMytabOperateSingleInstance(this.getApplicationContext()).getLeastExpression("least_use_expression",
                page, getString(R.string.tgl_text_least_used));
    }

    @Override
    void setPageNo() {
        // Passed in the empty-view result extras and to GridExpressionAdapter.
        pageNo = "7";
    }

}

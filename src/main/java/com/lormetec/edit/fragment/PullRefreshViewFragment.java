package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lormetec.adapter.GridExpressionAdapter;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.ImageInfo;
import com.lormetec.edit.ACache;
import com.lormetec.expression.R;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.ViewUtil;
import com.lormetec.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Paged grid of expressions for one sub sort. Pages are 1-based on the wire. pageIndex counts
 * pages already shown, so the next request is pageIndex + 1; -1 means the end was reached.
 */
public class PullRefreshViewFragment extends BaseSubSortFragment {

    final String TAG = PullRefreshViewFragment.class.getSimpleName();
    PullToRefreshListView mPullToRefreshListView;
    LinearLayout loadingLinearLayout;

    /**
     * Set to -1 once the server reports no more pictures; pageCount then keeps the number of pages
     * loaded before that.
     */
    int pageIndex = 0;
    int pageCount;

    GridView tagGridview;

    GridExpressionAdapter gridviewAdapter;

    private View view;

    /**
     * The argument key must match the one read back in onCreate.
     */
    public static PullRefreshViewFragment newInstance(ExpressionSubSort expressionSubSort){
        PullRefreshViewFragment pullRefreshViewFragment = new PullRefreshViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mExpressionSubSort", expressionSubSort);
        pullRefreshViewFragment.setArguments(bundle);
        return pullRefreshViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.tgl_refresh_waterfall, container, false);
        initWidget(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mExpressionSubSort = (ExpressionSubSort)bundle.getSerializable("mExpressionSubSort");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gridviewAdapter != null) {
            gridviewAdapter.stopLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancel both tasks so their callbacks do not touch views torn down here.
        if (mloadLastTask != null) {
            mloadLastTask.cancel(true);
        }

        if(getExpressionTask != null){
            getExpressionTask.cancel(true);
        }

        // Nulling the adapter is what later callbacks check to skip UI work after the view is
        // gone.
        if(gridviewAdapter != null){
            LogUtils.d(TAG,"onDestroyView" + mExpressionSubSort.getSubClassifyName());
            gridviewAdapter.clean();
            gridviewAdapter = null;
        }

    }

    @Override
    public void onDestroy(){
        // Saved before super.onDestroy so loadLastTask can restore the same scroll position and
        // page count next time. With pageIndex at -1 the saved count is pageCount, e.g. 4 pages
        // loaded, then end reached, saves 4.
        if(mExpressionSubSort != null) {
            SPUtils.put(myContext, "tgl_sp_last_tab_item_position_" + mExpressionSubSort.getSubClassifyId(),
                    tagGridview == null ? 0 : tagGridview.getFirstVisiblePosition());
            SPUtils.put(myContext, "tgl_sp_last_tab_pagecount_" + mExpressionSubSort.getSubClassifyId(),
                    pageIndex >= 0 ? pageIndex : pageCount);
        }
        super.onDestroy();
        // Runs after the state above is stored, because it releases the view's drawables.
        ViewUtil.unbindDrawablesAndRecyle(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView so mainActivity and the view are both ready.
        lazyLoad();
    }

    private void initWidget(View root){
        initEmptyView(root);
        loadingLinearLayout = (LinearLayout)root.findViewById(R.id.tgl_refresh_waterfall_loading);
        mPullToRefreshListView = (PullToRefreshListView)root.findViewById(R.id.main_pull_refresh_view);
        // Only footer (load more) refresh is used; pull-down refresh is disabled.
        mPullToRefreshListView.setHeaderRefreshDissable();
        mPullToRefreshListView.setOnFooterRefreshListener(new FooterRefreshListener(this));

        tagGridview = (GridView) root.findViewById(R.id.gridview);
        gridviewAdapter = new GridExpressionAdapter(mainActivity, new ImageClickCallback(this),
                mainActivity.getImageFetcher(), "4", mainActivity.getFlag_time());
        tagGridview.setAdapter(gridviewAdapter);
        tagGridview.setOnScrollListener(new GridScrollListener(this));
    }

    /**
     * Loads only when the grid is still empty, so a retry or re-entry never duplicates pages. A
     * running restore task is not started twice.
     */
    protected void lazyLoad() {
        if(gridviewAdapter != null && gridviewAdapter.getCount() <= 0 && mExpressionSubSort != null) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
            if (mloadLastTask == null || mloadLastTask.getStatus() != AsyncTask.Status.RUNNING) {
                mloadLastTask = new PullRefreshViewFragment$loadLastTask(this);
                mloadLastTask.execute();
            }
        }
    }

    private PullRefreshViewFragment$loadLastTask mloadLastTask;
    private PullRefreshViewFragment$getExpressionBySubClassifyIdOnNetTask getExpressionTask;

    /**
     * Serves page pageIndex + 1 from cache unless online and the last network fetch for this sub
     * sort is at least 600000 ms (10 minutes) old. A cache miss also falls back to the network.
     */
    final void getExpressionBySubClassifyId(int subClassifyId, String subClassifyName, boolean fromLoadLast){
        if (gridviewAdapter != null) {
            LogUtils.d(TAG, "getExpressionBySubClassifyId:" + (pageIndex + 1));
            //取缓存
            long currentTime = System.currentTimeMillis();
            long lastReqTime = (long)SPUtils.get(myContext, "tgl_sp_get_expression_by_subsort_id_time_" + subClassifyId, 0L);
            if(NetUtils.isConnected(myContext) && currentTime - lastReqTime >= 600000L){
                getExpressionBySubClassifyIdOnNet(subClassifyId, subClassifyName, fromLoadLast);
            }else{
                LogUtils.d(TAG, "getCache:" + (pageIndex + 1));
                String result = null;
                try {
                    // Cache key is prefix + id + "_" + page, e.g. id 12, page 3 gives "..._12_3".
                    result = ACache.getJsonCache(myContext).getAsString("tgl_sp_get_expression_by_subsort_id_" + subClassifyId + "_" + (pageIndex + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(result)) {
                    getExpressionBySubClassifyIdOnNet(subClassifyId, subClassifyName, fromLoadLast);
                }else{
                    emptyView.setVisibility(View.GONE);
                    ArrayList<ImageInfo> imgInfoArray = JsonUtils.parseImageArray(result, subClassifyName, "" + subClassifyId);
                    gridviewAdapter.addItemLast(imgInfoArray);
                    // The cache path has no task callback, so it advances the page and closes the
                    // footer itself.
                    pageIndex++;
                    mPullToRefreshListView.onFooterRefreshComplete();
                }
            }
        }
    }

    private void getExpressionBySubClassifyIdOnNet(int subClassifyId, String subClassifyName, boolean fromLoadLast){
        LogUtils.d(TAG, "getExpressionBySubClassifyIdOnNet:" + (pageIndex + 1));
        // Only the first load shows the full loading overlay; footer loads pass false and rely on
        // the footer spinner.
        if (fromLoadLast) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
        }
        // At most one network task runs at a time; a request made while one is running is dropped.
        if (getExpressionTask == null || getExpressionTask.getStatus() != AsyncTask.Status.RUNNING) {
            getExpressionTask = new PullRefreshViewFragment$getExpressionBySubClassifyIdOnNetTask(this, subClassifyId, subClassifyName);
            getExpressionTask.execute();
        }
    }

    final void showNoData(){
        emptyView.setVisibility(View.VISIBLE);
        // Offline gets the retry view, whose handler reruns lazyLoad.
        if(NetUtils.isConnected(myContext)) {
            emptyTipText.setText("\u4fe1\u606f\u8bfb\u53d6\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            hideText0();
        }else
            setNetErrorView(new RefreshHandler(this));
    }

    public void pauseGif(boolean stop){
        LogUtils.d(TAG, "pauseGif:" + stop);
        if(gridviewAdapter != null) {
            gridviewAdapter.setStop(stop);
        }
    }
}

/*
 * Shows one expression sub-sort as a paged image grid inside a pull-to-refresh view. After the
 * activity is created, lazyLoad starts LoadLastTask, which can rebuild earlier pages from the JSON
 * cache. If that yields nothing, getExpressionBySubClassifyId loads the next page from cache or
 * network. Network pages come through GetExpressionBySubClassifyIdOnNetTask. The shared pageIndex
 * counts appended pages and turns -1 once the server reports no more items. onDestroy stores the
 * page count and the first visible position so a later LoadLastTask can restore them.
 */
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
import android.widget.Toast;

import com.lormetec.adapter.GridExpressionAdapter;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.ImageInfo;
import com.lormetec.edit.ACache;
import com.lormetec.expression.R;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.util.ViewUtil;
import com.lormetec.view.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PullRefreshViewFragment extends BaseSubSortFragment {

    final String TAG = PullRefreshViewFragment.class.getSimpleName();
    PullToRefreshListView mPullToRefreshListView;
    LinearLayout loadingLinearLayout;

    /**
     * Number of pages already appended; the next request always asks for page pageIndex + 1. A
     * value of -1 means the end was reached, and pageCount then holds how many pages were loaded.
     */
    int pageIndex = 0;
    int pageCount;

    GridView tagGridview;

    GridExpressionAdapter gridviewAdapter;

    private View view;

    /**
     * The sub-sort travels in the arguments bundle, so onCreate can read it back even when the
     * system recreates the fragment.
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
        // Stops the adapter's loading work while the fragment is not in the foreground.
        if (gridviewAdapter != null) {
            gridviewAdapter.stopLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelled AsyncTasks skip onPostExecute, so neither task touches the destroyed views.
        if (mloadLastTask != null) {
            mloadLastTask.cancel(true);
        }

        if(getExpressionTask != null){
            getExpressionTask.cancel(true);
        }

        if(gridviewAdapter != null){
            LogUtils.d(TAG,"onDestroyView" + mExpressionSubSort.getSubClassifyName());
            // Setting the adapter to null is the signal the tasks and load methods check before
            // appending items after the view is gone.
            gridviewAdapter.clean();
            gridviewAdapter = null;
        }

    }

    @Override
    public void onDestroy(){
        if(mExpressionSubSort != null) {
            // Both values are keyed by sub-sort id and read back by LoadLastTask. When the end was
            // reached, pageIndex is -1 and pageCount is stored instead. For example, 5 pages
            // loaded and then an empty reply stores 5.
            SPUtils.put(myContext, "tgl_sp_last_tab_item_position_" + mExpressionSubSort.getSubClassifyId(),
                    tagGridview == null ? 0 : tagGridview.getFirstVisiblePosition());
            SPUtils.put(myContext, "tgl_sp_last_tab_pagecount_" + mExpressionSubSort.getSubClassifyId(),
                    pageIndex >= 0 ? pageIndex : pageCount);
        }
        super.onDestroy();
        // Drawables are released only after super.onDestroy has run, using the root view kept from
        // onCreateView.
        ViewUtil.unbindDrawablesAndRecyle(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, because both the views from onCreateView and mainActivity are
        // needed by lazyLoad.
        lazyLoad();
    }

    private void initWidget(View root){
        initEmptyView(root);
        loadingLinearLayout = (LinearLayout)root.findViewById(R.id.tgl_refresh_waterfall_loading);
        mPullToRefreshListView = (PullToRefreshListView)root.findViewById(R.id.main_pull_refresh_view);
        // Only footer paging is used; the header pull is turned off.
        mPullToRefreshListView.setHeaderRefreshDisable();
        mPullToRefreshListView.setOnFooterRefreshListener(new FooterRefreshListener(this));

        tagGridview = (GridView) root.findViewById(R.id.gridview);
        gridviewAdapter = new GridExpressionAdapter(mainActivity, new ImageClickCallback(this),
                mainActivity.getImageFetcher(), "4", mainActivity.getFlag_time());
        tagGridview.setAdapter(gridviewAdapter);
        tagGridview.setOnScrollListener(new GridScrollListener(this));
    }

    protected void lazyLoad() {
        // Loads only while the grid is empty, so a retry through RefreshHandler cannot add pages
        // twice. A running LoadLastTask is not started again.
        if(gridviewAdapter != null && gridviewAdapter.getCount() <= 0 && mExpressionSubSort != null) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
            if (mloadLastTask == null || mloadLastTask.getStatus() != AsyncTask.Status.RUNNING) {
                mloadLastTask = new LoadLastTask(this);
                mloadLastTask.execute();
            }
        }
    }

    private LoadLastTask mloadLastTask;
    private GetExpressionBySubClassifyIdOnNetTask getExpressionTask;

    /**
     * Loads page pageIndex + 1. It uses the network when connected and the last stamped request
     * for this sub-sort is at least 600000 ms (ten minutes) old. Otherwise it reads that page from
     * the JSON cache and falls back to the network when the entry is empty. fromLoadLast only
     * decides whether a network fetch shows the loading overlay.
     */
    final void getExpressionBySubClassifyId(int subClassifyId, String subClassifyName, boolean fromLoadLast){
        if (gridviewAdapter != null) {
            LogUtils.d(TAG, "getExpressionBySubClassifyId:" + (pageIndex + 1));
            //取缓存
            long currentTime = System.currentTimeMillis();
            long lastReqTime = (long)SPUtils.get(myContext, "tgl_sp_get_expression_by_subsort_id_time_" + subClassifyId, 0L);
            // Example: the last stamp is 9 minutes old, so 540000 < 600000 and the cache is tried
            // first even online.
            if(NetUtils.isConnected(myContext) && currentTime - lastReqTime >= 600000L){
                getExpressionBySubClassifyIdOnNet(subClassifyId, subClassifyName, fromLoadLast);
            }else{
                LogUtils.d(TAG, "getCache:" + (pageIndex + 1));
                String result = null;
                try {
                    // The key ends with the page number and matches the key the network task
                    // writes after a successful fetch.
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
                    // pageIndex moves forward only after appending, and the footer is completed
                    // here because no task will do it for a cache hit.
                    pageIndex++;
                    mPullToRefreshListView.onFooterRefreshComplete();
                }
            }
        }
    }

    private void getExpressionBySubClassifyIdOnNet(int subClassifyId, String subClassifyName, boolean fromLoadLast){
        LogUtils.d(TAG, "getExpressionBySubClassifyIdOnNet:" + (pageIndex + 1));
        if (fromLoadLast) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
        }
        // A call made while a fetch is running is dropped. The running task then completes the
        // footer and hides the overlay when it finishes.
        if (getExpressionTask == null || getExpressionTask.getStatus() != AsyncTask.Status.RUNNING) {
            getExpressionTask = new GetExpressionBySubClassifyIdOnNetTask(this, subClassifyId, subClassifyName);
            getExpressionTask.execute();
        }
    }

    /**
     * When online, it shows the error text in the empty view. When offline, it shows the network
     * error view, whose retry runs lazyLoad through RefreshHandler.
     */
    final void showNoData(){
        emptyView.setVisibility(View.VISIBLE);
        if(NetUtils.isConnected(myContext)) {
            emptyTipText.setText("\u4fe1\u606f\u8bfb\u53d6\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            hideText0();
        }else
            setNetErrorView(new RefreshHandler(this));
    }

    /**
     * Lets the owner pause or resume the adapter from outside, for example when the tab becomes
     * hidden.
     */
    public void pauseGif(boolean stop){
        LogUtils.d(TAG, "pauseGif:" + stop);
        if(gridviewAdapter != null) {
            gridviewAdapter.setStop(stop);
        }
    }

    /**
     * Rebuilds previously viewed pages from cache in the background. It restores only when offline
     * or within ten minutes of the last network request, and only when the activity's isLoadLast
     * is true. Otherwise it returns an empty list, and onPostExecute falls back to a normal
     * first-page load.
     */
    static class LoadLastTask extends AsyncTask<Void, Void, List<com.lormetec.constant.ImageInfo>> {

        final PullRefreshViewFragment fragment;

        LoadLastTask(final PullRefreshViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected List<ImageInfo> doInBackground(Void... voids) {
            List<ImageInfo> picInfoList = new ArrayList<ImageInfo>();
            int subSortId = fragment.mExpressionSubSort.getSubClassifyId();
            String subSortName = fragment.mExpressionSubSort.getSubClassifyName();
            long currentTime = System.currentTimeMillis();
            long lastReqTime = (long) SPUtils.get(fragment.myContext, "tgl_sp_get_expression_by_subsort_id_time_" + subSortId, 0L);
            if (!NetUtils.isConnected(fragment.myContext) || currentTime - lastReqTime < 600000L) {
                if (fragment.mainActivity == null || !fragment.mainActivity.isLoadLast()) {
                    return picInfoList;
                }
                // Defaults to 1 when nothing was saved, so at most the first page is restored.
                int lastPageTotal = (int) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_pagecount_" + subSortId, 1);
                LogUtils.d(fragment.TAG, "lastPageCount=" + lastPageTotal);
                int maxPageCount = 10;
                int pageCountLast = lastPageTotal;
                // Caps the restore at 10 pages; a stored count of 14 restores pages 1 to 10 at
                // most.
                if (pageCountLast > maxPageCount) {
                    pageCountLast = maxPageCount;
                }
                boolean loadSuccess = true;
                // Reads pages one by one and stops at the first missing entry, advancing pageIndex
                // so later loads continue after the restored pages. Example: with a count of 3 and
                // only pages 1 and 2 cached, two pages are returned and pageIndex is 2.
                while (fragment.pageIndex < pageCountLast && loadSuccess) {
                    String result = null;
                    try {
                        result = ACache.getJsonCache(fragment.myContext).getAsString(
                                "tgl_sp_get_expression_by_subsort_id_"+ subSortId+"_"+(fragment.pageIndex+1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If page 1 itself is missing, nothing is restored.
                    if (TextUtils.isEmpty(result) && fragment.pageIndex == 0) {
                        loadSuccess = false;
                        break;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        List<ImageInfo> tempList = JsonUtils.parseImageArray(result, subSortName, subSortId + "");
                        picInfoList.addAll(tempList);
                        fragment.pageIndex++;
                    } else {
                        loadSuccess = false;
                        break;
                    }
                }

                if (loadSuccess && pageCountLast >= 1) {
                    int pos = (int) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_item_position_" + fragment.mExpressionSubSort.getSubClassifyId(), 0);
                    LogUtils.d(fragment.TAG, "tgl_sp_last_tab_item_position=" + pos);
                }
            }
            return picInfoList;
        }

        @Override
        protected void onPostExecute(List<ImageInfo> picInfoList) {
            LogUtils.d(fragment.TAG, "onPostExecute");
            super.onPostExecute(picInfoList);
            // A null adapter means onDestroyView already ran, so the result is dropped.
            if (fragment.gridviewAdapter != null) {
                fragment.loadingLinearLayout.setVisibility(View.GONE);
                if (picInfoList != null && picInfoList.size() > 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.gridviewAdapter.addItemLast(picInfoList);
                    fragment.gridviewAdapter.notifyDataSetChanged();
                    // After the restored items are appended, the grid scrolls back to the first
                    // visible position saved in onDestroy.
                    int firstVisibleItemPosition = (int) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_item_position_" + fragment.mExpressionSubSort.getSubClassifyId(), 0);
                    fragment.tagGridview.setSelection(firstVisibleItemPosition);
                } else {
                    // Nothing was restored, so it loads normally with fromLoadLast true, which
                    // keeps the overlay visible during a network fetch.
                    fragment.getExpressionBySubClassifyId(fragment.mExpressionSubSort.getSubClassifyId(), fragment.mExpressionSubSort.getSubClassifyName(), true);
                }
            }
        }
    }

    /**
     * Fetches page pageIndex + 1 of one sub-sort. doInBackground returns the picList JSON on
     * success, "" when the server reports picCount <= 0, and null on any error or unexpected
     * reply. onPostExecute turns these three outcomes into an append, an end of list, or a
     * failure.
     */
    static class GetExpressionBySubClassifyIdOnNetTask extends AsyncTask<Integer,Void,String> {
        private int subSortId;
        private String subSortName;
        final PullRefreshViewFragment fragment;
        public GetExpressionBySubClassifyIdOnNetTask(PullRefreshViewFragment fragment,int subSortId, String subSortName){
            this.fragment = fragment;
            this.subSortId = subSortId;
            this.subSortName = subSortName;
        }

        @Override
        protected String doInBackground(Integer... integers) {
            String result = null;
            try {
                Bundle bundle = NetUtils.getBundleData(fragment.myContext);
                bundle.putString("subid", subSortId + "");
                // The page number is taken from pageIndex when the request is built; pageIndex is
                // only advanced later, in onPostExecute.
                bundle.putString("page", (fragment.pageIndex + 1) + "");
                bundle.putString("dpi", TGLUtils.getDpi(fragment.myContext) + "");
                result = NetUtils.getStringFromUrl(fragment.myContext.getString(R.string.tgl_url_sublist), "GET", bundle, true);
                LogUtils.d(fragment.TAG, "pageIndex =" + fragment.pageIndex);
                if (NetUtils.isCorrectResult(result)) {
                    JSONObject root = new JSONObject(result);
                    if (root != null && root.optInt("code", -1) == 0) {
                        int picCount = root.getJSONObject("data").optInt("picCount", -1);
                        // A count of zero or below is the end signal. The empty string is kept
                        // apart from null so onPostExecute can tell the end from an error.
                        if (picCount <= 0) {
                            fragment.setIsEnd(1);
                            result = "";
                        } else {
                            result = root.getJSONObject("data").optString("picList", null);
                            // Only results longer than 10 characters are cached and stamp the
                            // request time. A shorter non-empty result is still returned and
                            // appended.
                            if (!TextUtils.isEmpty(result) && result.length() > 10) {
                                try {
                                    ACache.getJsonCache(fragment.myContext).put("tgl_sp_get_expression_by_subsort_id_" + subSortId + "_" + (fragment.pageIndex + 1),
                                            result, 600);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // This time stamp drives the ten-minute choice between cache and
                                // network in getExpressionBySubClassifyId and LoadLastTask.
                                SPUtils.put(fragment.myContext, "tgl_sp_get_expression_by_subsort_id_time_"+subSortId, System.currentTimeMillis());
                                fragment.cleanCache(fragment.pageIndex + 1, "tgl_sp_get_expression_by_subsort_id_" + subSortId + "_");
                            }
                        }
                        return result;
                    }
                }
                // Reached when the reply fails NetUtils.isCorrectResult or its code is not 0.
                result = null;
            }catch (Exception e){
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The overlay and footer are reset before any branch, so the view never stays in a
            // loading state, whatever the outcome.
            fragment.loadingLinearLayout.setVisibility(View.GONE);
            fragment.mPullToRefreshListView.onFooterRefreshComplete();
            LogUtils.d(fragment.TAG, "onPostExecute result=" + result);
            LogUtils.d(fragment.TAG, "\"\".equals(result)=" + "".equals(result));
            // On "" or null, a cached copy of the same page is tried. When it is found, it is
            // appended like a normal result.
            if(TextUtils.isEmpty(result)){
                LogUtils.d(fragment.TAG, "get result from cache pageIndex = " + fragment.pageIndex);
                try {
                    result = ACache.getJsonCache(fragment.myContext).getAsString("tgl_sp_get_expression_by_subsort_id_"+subSortId+"_"+(fragment.pageIndex+1),result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(result)){
                if (fragment.gridviewAdapter != null) {
                    fragment.emptyView.setVisibility(View.GONE);
                    ArrayList<ImageInfo> imgInfoArray = JsonUtils.parseImageArray(result, subSortName, subSortId + "");
                    fragment.gridviewAdapter.addItemLast(imgInfoArray);
                    // Advancing after the append means the next footer pull asks for the following
                    // page.
                    fragment.pageIndex++;
                }
            }else{
                // When the very first page fails, the empty view is shown only if the grid has
                // nothing. The toast appears only while the fragment is visible to the user.
                if(fragment.pageIndex == 0){
                    if(fragment.gridviewAdapter == null || fragment.gridviewAdapter.isEmpty()){
                        fragment.showNoData();
                    }
                    if (fragment.getUserVisibleHint()) {
                        ToastTools.showShort(fragment.myContext, R.string.tgl_get_info_failure);
                    }
                }else if("".equals(result)){
                    fragment.pageCount = fragment.pageIndex;
                    fragment.pageIndex = -1;
                    Toast.makeText(fragment.myContext, "已经到底啦:)", Toast.LENGTH_SHORT).show();
                }else{
                    // A null result on a later page is a failure; pageIndex stays the same, so the
                    // next pull retries that page.
                    if (fragment.getUserVisibleHint()) {
                        ToastTools.showShort(fragment.myContext, R.string.tgl_get_info_failure);
                    }
                }
            }
        }
    }
}

/*
 * Shows a scrolling list of hot subcategories for one subcategory tab and loads it a page at a
 * time. When the activity is created, lazyLoad starts LoadLastTask to restore the pages cached on
 * the previous visit. If nothing is restored, getRecommendExpression loads the current page either
 * from the JSON cache or through GetRecommendExpressionOnNetTask. Scrolling to within a few rows
 * of the end requests the next page until the server reports the end. pageIndex, endFlag and
 * loadTag are shared with both tasks, and onDestroy saves the scroll position and page count that
 * LoadLastTask reads back.
 */
package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lormetec.adapter.RecommendAdapter;
import com.lormetec.callback.GetRecommendExpressionCallback;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.callback.RecommendCallBack;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.ImageInfo;
import com.lormetec.edit.ACache;
import com.lormetec.expression.R;
import com.lormetec.expression.favorite.BaseEmptyFragment.OnFreshHandler;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.util.ViewUtil;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HotSearchFragment extends BaseSubSortFragment {
    final String TAG = HotSearchFragment.class.getSimpleName();
    RecommendAdapter mRecommendAdapter;
    ListView recommendListView;
    /**
     * The next page to request; it starts at 1 and is incremented once per page whose text was
     * obtained, whether by the cache path, the network callback or LoadLastTask.
     */
    int pageIndex = 1;
    private View view;
    TextView declareTextView;
    //是否结束
    int endFlag = 0;
    /**
     * True while no page load is in flight; getRecommendExpression flips it to false, and it is
     * set back either by the cache path or by the network task's onPostExecute.
     */
    AtomicBoolean loadTag = new AtomicBoolean(true);
    private LoadLastTask mloadLastTask;
    private GetRecommendExpressionOnNetTask mRecommendExpressionOnNetTask;
    LinearLayout loadingLinearLayout;

    /**
     * The subcategory travels in the arguments bundle so that onCreate can read it back, including
     * when the system recreates the fragment.
     */
    public static HotSearchFragment newInstance(ExpressionSubSort mExpressionSubSort) {
        HotSearchFragment mHotSearchFragment = new HotSearchFragment();
        Bundle data = new Bundle();
        data.putSerializable("mExpressionSubSort", mExpressionSubSort);
        mHotSearchFragment.setArguments(data);
        return mHotSearchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tgl_hot_search_fragment, container, false);
        initWidget(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            mExpressionSubSort = (ExpressionSubSort) data.getSerializable("mExpressionSubSort");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        if (mRecommendAdapter != null) {
            mRecommendAdapter.stopLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask does not run onPostExecute, so the callback never touches views
        // that are being destroyed.
        if (mRecommendExpressionOnNetTask != null && mRecommendExpressionOnNetTask.getStatus() == AsyncTask.Status.RUNNING) {
            mRecommendExpressionOnNetTask.cancel(true);
            mRecommendExpressionOnNetTask = null;
        }
        if (mloadLastTask != null) {
            mloadLastTask.cancel(true);
        }
        if (mRecommendAdapter != null) {
            // The adapter is released and nulled; the callbacks and the scroll listener check it
            // for null before using it.
            mRecommendAdapter.clean();
            mRecommendAdapter = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mExpressionSubSort != null) {
            // The first visible row and the page count are saved per subcategory id; LoadLastTask
            // uses them to restore up to that many cached pages and scroll back to this row.
            SPUtils.put(myContext, "tgl_sp_last_tab_item_position_" + mExpressionSubSort.getSubClassifyId(), recommendListView == null ? 0 : recommendListView.getFirstVisiblePosition());
            SPUtils.put(myContext, "tgl_sp_last_tab_pagecount_" + mExpressionSubSort.getSubClassifyId(), pageIndex);
        }
        super.onDestroy();
        ViewUtil.unbindDrawablesAndRecyle(view);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initWidget, so the list, adapter and loading view already exist.
        lazyLoad();
        LogUtils.d(TAG, "onActivityCreated");
    }

    private void initWidget(View view) {
        initEmptyView(view);
        loadingLinearLayout = (LinearLayout) view.findViewById(R.id.tgl_refresh_waterfall_loading);
        recommendListView = (ListView) view.findViewById(R.id.theme_list);
        // The footer is added before setAdapter, which older platform versions require for
        // addFooterView.
        addDeclareFooter();
        mRecommendAdapter = new RecommendAdapter(mainActivity, new GridViewClickCallBack() {
            @Override
            public void shareImage(ImageInfo image, String fromview) {
                // When the expression flag is false, the image's disk-cache path is copied to the
                // clipboard instead of sending the image; a long toast is shown if there is no
                // fetcher or no image.
                if (!TGLUtils.isSupportExpression) {
                    if (mainActivity.getImageFetcher() != null && image != null) {
                        String imageCachePath = mainActivity.getImageFetcher().getLocalPathFromDiskCache(image.getYuntuUrl());
                        TGLUtils.textAddClipBoard(myContext, imageCachePath, true);
                    } else {
                        ToastTools.showLong(myContext, "当前输入框不支持发送斗图");
                    }
                } else {
                    // The image is shared only when a share callback is registered, but the
                    // activity finishes either way.
                    if (TGLUtils.shareCallBack != null) {
                        mainActivity.shareImageInfo(image, fromview);
                    }
                    mainActivity.finish();
                }
            }

            @Override
            public void updateHasOperation() {
                mainActivity.setHasOperation(1);
            }
        }, mainActivity.getImageFetcher(), mainActivity.getFlag_time(), "4", new RecommendCallBack() {
            @Override
            public void clickAll(final int id, final ExpressionSubSort mExpressionSubSort) {
                if (mainActivity != null && mExpressionSubSort != null) {
                    mainActivity.toSearch(mExpressionSubSort.getSubClassifyName(), mExpressionSubSort.getSubClassifyId() + "", 1);
                }
                // A pingback is sent through the shared executor on every click, even when the
                // search was not opened.
                ExecuteFactory.execute(new PingbackThread("4", "7", "1.10", mainActivity.getFlag_time() + "", myContext));
            }
        });

        recommendListView.setAdapter(mRecommendAdapter);
        recommendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mainActivity.setHasOperation(1);
                // Checked on every scroll state change, not in onScroll: with 20 items, a last
                // visible position of 16 or more (above 20 - 5 = 15) requests pageIndex, as long
                // as the server has not signalled the end.
                if (mRecommendAdapter != null && view.getLastVisiblePosition() > mRecommendAdapter.getCount() - 5 && pageIndex >= 0 && endFlag == 0) {
                    getRecommendExpression(pageIndex, false);
                }
                // Calls setStop(true) while the finger drags and setStop(false) once the list
                // settles; the idle state also reports how many rows have been reached, which is
                // the last visible position plus one.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (mRecommendAdapter != null) {
                        mRecommendAdapter.setStop(true);
                    }
                    LogUtils.d(TAG, "scrollState:scroll");
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    if (mRecommendAdapter != null) {
                        mRecommendAdapter.setStop(false);
                    }

                    if (mExpressionSubSort != null) {
                        mainActivity.sendPageTurnPingBack("4", mExpressionSubSort.getSubClassifyId() + "", mExpressionSubSort.getSubClassifyName(), view.getLastVisiblePosition() + 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void addDeclareFooter() {
        LogUtils.d(TAG, "addDeclareFooter");
        if (recommendListView != null) {
            LogUtils.d(TAG, "addDeclareFooter2");
            LinearLayout linearLayout = (LinearLayout) View.inflate(myContext, R.layout.tgl_layout_declare_footer, null);
            declareTextView = (TextView) linearLayout.findViewById(R.id.declare_text);
            declareTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            declareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri
                            .parse(getString(R.string.tgl_url_declare));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            recommendListView.addFooterView(linearLayout);
        }
    }

    protected void lazyLoad() {
        // Runs only when nothing is listed yet and the subcategory is known, and LoadLastTask
        // relies on that when it reads the subcategory id.
        if (recommendListView != null && mRecommendAdapter.getCount() <= 0 && mExpressionSubSort != null) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
            // At most one LoadLastTask runs at a time; a finished one is replaced because an
            // AsyncTask can execute only once.
            if (mloadLastTask == null || mloadLastTask.getStatus() != AsyncTask.Status.RUNNING) {
                mloadLastTask = new LoadLastTask(this);
                mloadLastTask.execute();
            }
        }
    }

    /**
     * The pageIndex parameter shadows the field: the log shows the field, while the request uses
     * the parameter. Nothing happens while another load holds loadTag.
     */
    final void getRecommendExpression(int pageIndex, boolean isFirst) {
        LogUtils.d(TAG, "getRecommendExpression pageIndex:" + this.pageIndex);
        if (pageIndex >= 0 && loadTag.compareAndSet(true, false)) {
            // The cache is used when offline, or when the last successful network save was less
            // than 1000 * 60 * 10 = 600000 ms (ten minutes) ago; the timestamp is shared, so a
            // recent save of any page sends every page lookup to the cache first.
            if (!NetUtils.isConnected(myContext) || ((System.currentTimeMillis() - (Long) SPUtils.get(myContext, "tgl_sp_get_expression_by_mainsort_id_time__", 0l)) < 1000 * 60 * 10)) {
                String returnStr = null;
                LogUtils.d(TAG, "getCache:" + pageIndex);
                try {
                    returnStr = ACache.getJsonCache(myContext).getAsString("tgl_sp_get_expression_by_mainsort_id_" + pageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cache miss goes to the network even when offline, and loadTag stays false
                // until that task finishes.
                if (TextUtils.isEmpty(returnStr)) {
                    getRecommendExpressionOnNet(pageIndex, isFirst);
                } else {
                    emptyView.setVisibility(View.GONE);
                    List<ExpressionSubSort> mGifObjectList = JsonUtils.parseSubSortArray(returnStr, mExpressionSubSort != null ? mExpressionSubSort.getSubClassifyId() + "" : null);
                    // The page counts as consumed even if it parsed to no items, so the next
                    // request moves on to the following page.
                    this.pageIndex++;
                    if (mGifObjectList != null && mGifObjectList.size() > 0 && mRecommendAdapter != null) {
                        mRecommendAdapter.addItemLast(mGifObjectList);
                        if (isFirst && declareTextView != null) {
                            declareTextView.setVisibility(View.VISIBLE);
                        }
                        mRecommendAdapter.notifyDataSetChanged();
                    }
                    // The cache path is synchronous, so the guard is released here rather than by
                    // a task.
                    loadTag.set(true);
                }
            } else {
                getRecommendExpressionOnNet(pageIndex, isFirst);
            }
        }
    }

    private void getRecommendExpressionOnNet(int pageIndex, final boolean isFirst) {
        // A new task is built only when none is running, because an AsyncTask instance cannot be
        // executed twice; if one is running, neither branch acts and this request is dropped.
        if (mRecommendExpressionOnNetTask == null || mRecommendExpressionOnNetTask.getStatus() != AsyncTask.Status.RUNNING) {
            // classifyId holds the requested page index, so the fallback below reads that page's
            // cache entry.
            final int classifyId = pageIndex;
            mRecommendExpressionOnNetTask = new GetRecommendExpressionOnNetTask(HotSearchFragment.this, myContext, new GetRecommendExpressionCallback() {
                @Override
                public void showResult(String result) {
                    loadingLinearLayout.setVisibility(View.GONE);
                    // A null result from the task, whether from a failed request or from a
                    // response that ended paging, falls back to whatever is cached for the page.
                    if (TextUtils.isEmpty(result)) {
                        try {
                            result = ACache.getJsonCache(myContext).getAsString("tgl_sp_get_expression_by_mainsort_id_" + classifyId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(result)) {
                        emptyView.setVisibility(View.GONE);
                        List<ExpressionSubSort> mGifObjectList = JsonUtils.parseSubSortArray(result, mExpressionSubSort == null ? null : (mExpressionSubSort.getSubClassifyId() + ""));
                        HotSearchFragment.this.pageIndex++;
                        if (mGifObjectList != null && mGifObjectList.size() > 0 && mRecommendAdapter != null) {
                            mRecommendAdapter.addItemLast(mGifObjectList);
                            if (isFirst && declareTextView != null) {
                                declareTextView.setVisibility(View.VISIBLE);
                            }
                            mRecommendAdapter.notifyDataSetChanged();
                        }

                    } else if (mRecommendAdapter == null || mRecommendAdapter.isEmpty()) {
                        // The no-data view appears only when nothing is listed; a failure on a
                        // later page leaves the items already shown untouched.
                        showNoData();
                        ToastTools.showShort(myContext, R.string.tgl_get_info_failure);
                    }
                }

            });
        }
        if (mRecommendExpressionOnNetTask != null && mRecommendExpressionOnNetTask.getStatus() != AsyncTask.Status.RUNNING) {
            // Only a first load shows the loading view here; the callback hides it again as its
            // first step.
            if (isFirst) {
                loadingLinearLayout.setVisibility(View.VISIBLE);
            }
            mRecommendExpressionOnNetTask.execute(pageIndex);
            LogUtils.d(TAG, "getRecommendExpressionOnNet:" + pageIndex);

        }
    }

    /**
     * When connected, the message is a fixed read-error text and the view offers no refresh; when
     * offline, the net-error view's refresh reruns lazyLoad, which again restores cached pages or
     * fetches the current page.
     */
    final void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        if (NetUtils.isConnected(myContext)) {
            emptyTipText.setText("信息读取错误，请稍后再试");
            //没信息点击没用
            hideText0();
        } else {
            //没网点击刷新
            setNetErrorView(new OnFreshHandler() {
                @Override
                public void refresh() {
                    lazyLoad();
                }
            });
        }
    }

    /**
     * Lets the host stop or resume the adapter through setStop, the same way scrolling does.
     */
    public void pauseGif(boolean bool) {
        if (mRecommendAdapter != null) {
            mRecommendAdapter.setStop(bool);
        }
    }
}

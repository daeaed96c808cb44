package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lormetec.constant.ImageInfo;
import com.lormetec.edit.ACache;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores previously viewed pages from cache before any network load, so the grid reopens where
 * it was left.
 */
class PullRefreshViewFragment$loadLastTask extends AsyncTask<Void, Void, List<com.lormetec.constant.ImageInfo>> {

        final PullRefreshViewFragment fragment;

        PullRefreshViewFragment$loadLastTask(final PullRefreshViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected List<ImageInfo> doInBackground(Void... voids) {
            List<ImageInfo> picInfoList = new ArrayList<ImageInfo>();
            int subSortId = fragment.mExpressionSubSort.getSubClassifyId();
            String subSortName = fragment.mExpressionSubSort.getSubClassifyName();
            long currentTime = System.currentTimeMillis();
            long lastReqTime = (long) SPUtils.get(fragment.myContext, "tgl_sp_get_expression_by_subsort_id_time_" + subSortId, 0L);
            // Restores only when offline or within 10 minutes of the last fetch, and only when the
            // activity asks for it; otherwise the empty list makes onPostExecute load from the
            // network.
            if (!NetUtils.isConnected(fragment.myContext) || currentTime - lastReqTime < 600000L) {
                if (fragment.mainActivity == null || !fragment.mainActivity.isLoadLast()) {
                    return picInfoList;
                }
                // Defaults to one page. At most 10 pages are restored, e.g. a saved 14 restores
                // pages 1 to 10.
                int lastPageTotal = (int) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_pagecount_" + subSortId, 1);
                LogUtils.d(fragment.TAG, "lastPageCount=" + lastPageTotal);
                int maxPageCount = 10;
                int pageCountLast = lastPageTotal;
                if (pageCountLast > maxPageCount) {
                    pageCountLast = maxPageCount;
                }
                boolean loadSuccess = true;
                // Stops at the first page missing from cache. Pages before the gap stay in the
                // list, and pageIndex already counts them.
                while (fragment.pageIndex < pageCountLast && loadSuccess) {
                    String result = null;
                    try {
                        result = ACache.getJsonCache(fragment.myContext).getAsString(
                                "tgl_sp_get_expression_by_subsort_id_"+ subSortId+"_"+(fragment.pageIndex+1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(result) && fragment.pageIndex == 0) {
                        loadSuccess = false;
                        break;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        List<ImageInfo> tempList = JsonUtils.parseImageArray(result, subSortName, subSortId + "");
                        picInfoList.addAll(tempList);
                        // Advances pageIndex per restored page, so the next footer load asks for
                        // the page after them.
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
            if (fragment.gridviewAdapter != null) {
                fragment.loadingLinearLayout.setVisibility(View.GONE);
                if (picInfoList != null && picInfoList.size() > 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.gridviewAdapter.addItemLast(picInfoList);
                    fragment.gridviewAdapter.notifyDataSetChanged();
                    // Scroll position saved in onDestroy. It is applied only after the restored
                    // items are in the adapter.
                    int firstVisibleItemPosition = (int) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_item_position_" + fragment.mExpressionSubSort.getSubClassifyId(), 0);
                    fragment.tagGridview.setSelection(firstVisibleItemPosition);
                } else {
                    // Nothing restored: fall back to a normal load with fromLoadLast true, which
                    // shows the loading overlay.
                    fragment.getExpressionBySubClassifyId(fragment.mExpressionSubSort.getSubClassifyId(), fragment.mExpressionSubSort.getSubClassifyName(), true);
                }
            }
        }
    }

/*
 * Rebuilds the list from the pages cached on the previous visit to a subcategory tab. It then
 * either shows them at the saved scroll position or hands over to a normal first-page load. Cached
 * pages are read in the background, starting at the fragment's pageIndex, and that index advances
 * as pages are found, so later requests continue after them.
 */
package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.edit.ACache;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores the pages cached during the last visit of the tab.
 */
class LoadLastTask extends AsyncTask<Void, Void, List<ExpressionSubSort>> {
    final HotSearchFragment fragment;

    LoadLastTask(HotSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected List<ExpressionSubSort> doInBackground(Void... params) {
        List<ExpressionSubSort> mExpressionSubSorts = new ArrayList<ExpressionSubSort>();
        if (fragment.mainActivity != null && fragment.mainActivity.isLoadLast()) {
            // The saved count is the pageIndex stored in onDestroy, defaulting to 1 and capped at
            // 10; mExpressionSubSort is non-null here because lazyLoad checks it before starting
            // this task.
            int lastPageCount = (Integer) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_pagecount_" + fragment.mExpressionSubSort.getSubClassifyId(), 1);
            LogUtils.d(fragment.TAG, "lastPageCount=" + lastPageCount);
            lastPageCount = lastPageCount > 10 ? 10 : lastPageCount;
            boolean loadFlag = true;
            // For example, a saved count of 4 with pageIndex 1 reads pages 1, 2 and 3 and leaves
            // pageIndex at 4; the first missing page stops the loop, so a gap hides every page
            // after it.
            while (fragment.pageIndex < lastPageCount && loadFlag) {
                String returnStr = null;
                try {
                    returnStr = ACache.getJsonCache(fragment.myContext).getAsString("tgl_sp_get_expression_by_mainsort_id_" + fragment.pageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(returnStr) && fragment.pageIndex == 0) {
                    loadFlag = false;
                } else if (!TextUtils.isEmpty(returnStr)) {
                    mExpressionSubSorts.addAll(JsonUtils.parseSubSortArray(returnStr, fragment.mExpressionSubSort == null ? null : (fragment.mExpressionSubSort.getSubClassifyId() + "")));
                    fragment.pageIndex++;
                } else {
                    loadFlag = false;
                }
            }
        }
        return mExpressionSubSorts;
    }

    @Override
    protected void onPostExecute(List<ExpressionSubSort> expressionSubSorts) {
        super.onPostExecute(expressionSubSorts);
        fragment.loadingLinearLayout.setVisibility(View.GONE);

        if (expressionSubSorts != null && expressionSubSorts.size() > 0 && fragment.mRecommendAdapter != null) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.mRecommendAdapter.addItemLast(expressionSubSorts);
            fragment.mRecommendAdapter.notifyDataSetChanged();
            // The saved first visible row is restored only after the items are added, so that
            // position exists in the list.
            fragment.recommendListView.setSelection((Integer) SPUtils.get(fragment.myContext, "tgl_sp_last_tab_item_position_"
                    + fragment.mExpressionSubSort.getSubClassifyId(), 0));
            if (fragment.declareTextView != null) {
                fragment.declareTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Nothing was restored, for instance because isLoadLast is false or page 1 is not
            // cached, so the current page is requested as a first load.
            fragment.getRecommendExpression(fragment.pageIndex, true);
        }
    }
}

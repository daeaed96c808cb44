package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lormetec.constant.ImageInfo;
import com.lormetec.edit.ACache;
import com.lormetec.expression.R;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches page pageIndex + 1 of one sub sort. The result is null on failure, "" when the server
 * has no pictures, otherwise the picList JSON.
 */
class PullRefreshViewFragment$getExpressionBySubClassifyIdOnNetTask extends AsyncTask<Integer,Void,String> {
        private int subSortId;
        private String subSortName;
        final PullRefreshViewFragment fragment;
        public PullRefreshViewFragment$getExpressionBySubClassifyIdOnNetTask(PullRefreshViewFragment fragment,int subSortId, String subSortName){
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
                bundle.putString("page", (fragment.pageIndex + 1) + "");
                bundle.putString("dpi", TGLUtils.getDpi(fragment.myContext) + "");
                result = NetUtils.getStringFromUrl(fragment.myContext.getString(R.string.tgl_url_sublist), "GET", bundle, true);
                LogUtils.d(fragment.TAG, "pageIndex =" + fragment.pageIndex);
                if (NetUtils.isCorrectResult(result)) {
                    JSONObject root = new JSONObject(result);
                    if (root != null && root.optInt("code", -1) == 0) {
                        // A missing or non-positive picCount means no more pictures. "" is
                        // returned so onPostExecute can tell the end from a failure.
                        int picCount = root.getJSONObject("data").optInt("picCount", -1);
                        if (picCount <= 0) {
                            fragment.setIsEnd(1);
                            result = "";
                        } else {
                            result = root.getJSONObject("data").optString("picList", null);
                            // Only a picList longer than 10 characters is cached. Only then does
                            // the 10-minute fetch timestamp move, so an empty list does not block
                            // network fetches.
                            if (!TextUtils.isEmpty(result) && result.length() > 10) {
                                try {
                                    ACache.getJsonCache(fragment.myContext).put("tgl_sp_get_expression_by_subsort_id_" + subSortId + "_" + (fragment.pageIndex + 1),
                                            result, 600);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                SPUtils.put(fragment.myContext, "tgl_sp_get_expression_by_subsort_id_time_"+subSortId, System.currentTimeMillis());
                                // Called with the page just stored and the key prefix shared by
                                // this sub sort's pages.
                                fragment.cleanCache(fragment.pageIndex + 1, "tgl_sp_get_expression_by_subsort_id_" + subSortId + "_");
                            }
                        }
                        return result;
                    }
                }
                result = null;
            }catch (Exception e){
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides both the overlay and the footer spinner before any result handling, so neither
            // stays up on failure.
            fragment.loadingLinearLayout.setVisibility(View.GONE);
            fragment.mPullToRefreshListView.onFooterRefreshComplete();
            LogUtils.d(fragment.TAG, "onPostExecute result=" + result);
            LogUtils.d(fragment.TAG, "\"\".equals(result)=" + "".equals(result));
            // An empty network result falls back to whatever is cached for the same page.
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
                    fragment.pageIndex++;
                }
            }else{
                // Nothing loaded yet: show the empty view only if the grid has no items, and toast
                // only when the page is visible.
                if(fragment.pageIndex == 0){
                    if(fragment.gridviewAdapter == null || fragment.gridviewAdapter.isEmpty()){
                        fragment.showNoData();
                    }
                    if (fragment.getUserVisibleHint()) {
                        ToastTools.showShort(fragment.myContext, R.string.tgl_get_info_failure);
                    }
                }else if("".equals(result)){
                    // Later page with no pictures: remember how many pages were shown, then mark
                    // the end with -1.
                    fragment.pageCount = fragment.pageIndex;
                    fragment.pageIndex = -1;
                    Toast.makeText(fragment.myContext, "已经到底啦:)", Toast.LENGTH_SHORT).show();
                }else{
                    if (fragment.getUserVisibleHint()) {
                        ToastTools.showShort(fragment.myContext, R.string.tgl_get_info_failure);
                    }
                }
            }
        }
    }

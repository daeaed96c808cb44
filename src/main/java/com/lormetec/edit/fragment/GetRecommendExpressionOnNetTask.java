/*
 * Fetches one page of hot subcategories in the background and hands the raw JSON "data" text back
 * to HotSearchFragment through a callback. A successful page is also written to the JSON cache
 * under a per-page key, and the fetch time is stored, so the fragment can serve later requests
 * from cache for ten minutes. The task also updates the fragment's endFlag and, when it finishes,
 * releases the fragment's loadTag so that another page load can start.
 */
package com.lormetec.edit.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.lormetec.expression.R;
import com.lormetec.callback.GetRecommendExpressionCallback;
import com.lormetec.edit.ACache;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.TGLUtils;

import org.json.JSONObject;

/**
 * Loads one page of hot categories from the server and caches it.
 */
class GetRecommendExpressionOnNetTask extends AsyncTask<Integer , Void, String>
{
    /**
     * Receives the result on the UI thread; when it is null the result is simply dropped.
     */
    private GetRecommendExpressionCallback mGetRecommendExpressionCallback;
    private Context ct;
    final HotSearchFragment fragment;

    public GetRecommendExpressionOnNetTask(HotSearchFragment fragment, Context ct, GetRecommendExpressionCallback mGetRecommendExpressionCallback) {
        super();
        this.fragment = fragment;
        this.ct = ct;
        this.mGetRecommendExpressionCallback = mGetRecommendExpressionCallback;
    }

    @Override
    protected String doInBackground(Integer... listStr)
    {
        String stringbody = null;
        try{
            Bundle mBundle = NetUtils.getBundleData(ct);
            // The single task parameter is the page index, sent as p, with a fixed pcount of 6.
            mBundle.putString("p", listStr[0]+"");
            mBundle.putString("dpi", TGLUtils.getDpi(ct) + "");
            mBundle.putString("pcount", "6");
            stringbody = NetUtils.getStringFromUrl(ct.getString(R.string.tgl_url_hotcatlist), "GET", mBundle, true);
            LogUtils.d("getRecommendExpressionOnNetTask", listStr[0] + "");
            if(NetUtils.isCorrectResult(stringbody))
            {
                JSONObject jsStr = new JSONObject(stringbody);
                // Only a response with code 0 and an explicit endFlag of 0 is treated as a page
                // with more to follow; a missing endFlag is read as 1, which takes the else-if
                // branch and stops paging.
                if(jsStr != null && jsStr.optInt("code") == 0 && jsStr.optInt("endFlag", 1) == 0)
                {
                    fragment.endFlag = 0;
                    stringbody = jsStr.optString("data", "");
                    // Data of 10 characters or fewer is still returned to the callback, but it is
                    // not cached and does not refresh the timestamp.
                    if(!TextUtils.isEmpty(stringbody) && stringbody.length() > 10)
                    {
                        //请求成功 删除此列表前的
                        try
                        {
                            // The key is the shared prefix plus the page index, for example the
                            // prefix followed by 3 for page 3, which is the key the fragment and
                            // LoadLastTask read back; 600 is the lifetime argument given to
                            // ACache.
                            ACache.getJsonCache(ct).put("tgl_sp_get_expression_by_mainsort_id_" + listStr[0], stringbody, 600);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        // One timestamp covers all pages; the fragment compares it with the
                        // current time to choose between cache and network.
                        SPUtils.put(ct, "tgl_sp_get_expression_by_mainsort_id_time__", System.currentTimeMillis());
                        fragment.cleanCache(listStr[0], "tgl_sp_get_expression_by_mainsort_id_");
                    }
                }
                else if(jsStr != null)
                {
                    fragment.endFlag = jsStr.optInt("endFlag", 1);
                    stringbody = null;
                }
                else
                {
                    fragment.setIsEnd(fragment.endFlag);
                    stringbody = null;
                }
            }
            else
            {
                stringbody = null;
            }
        }catch (Exception e){
            stringbody = null;
        }
        return stringbody;
    }

    @Override
    protected void onPostExecute(String result){
        if(mGetRecommendExpressionCallback != null){
            mGetRecommendExpressionCallback.showResult(result);
        }
        // Set after the callback runs, releasing the guard that getRecommendExpression took with
        // compareAndSet.
        fragment.loadTag.set(true);
    }
}

/*
 * Fetches one page of an author's works off the UI thread and feeds it to
 * LormetecMoreExpressionActivity, reading and writing that activity's pageIndex, views and adapter
 * directly. doInBackground returns the parsed list, or null on failure or when no pages exist;
 * onPostExecute then appends items and advances the page, or picks the empty view or a toast.
 */
package com.lormetec.expression;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lormetec.constant.ImageInfo;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

import java.util.List;

import org.json.JSONObject;

class MoreExpressionTask extends AsyncTask<Integer, Void, List<ImageInfo>> {
	
	final LormetecMoreExpressionActivity activity;
	private String author;
	private String dpi;
	private Context context;
	
	public MoreExpressionTask(LormetecMoreExpressionActivity activity, String author, Context context) {
		super();
		this.activity = activity;
		this.author = author;
		// dpi is computed once, on the thread that builds the task, and sent as a string with the
		// request.
		dpi = TGLUtils.getDpi(context) + "";
		this.context = context;
	}

	@Override
	protected List<ImageInfo> doInBackground(final Integer... params) {
		List<ImageInfo> ret = null;
		try {
			final Bundle requestBundle = NetUtils.getBundleData(context);
			requestBundle.putString("passport", author);
			// Server pages start at 1, so pageIndex 0 requests p=1.
			requestBundle.putString("p", (activity.pageIndex + 1)+"");
			requestBundle.putString("dpi", dpi);
			final String result = NetUtils.getStringFromUrl(context.getString(R.string.tgl_url_user_works), "GET", requestBundle, true);
			LogUtils.d(activity.TAG, "page =" + activity.pageIndex);
			LogUtils.d(activity.TAG, "author =" + author);
			if(NetUtils.isCorrectResult(result)){
				JSONObject jsonObjParent = new JSONObject(result);
				// A code other than 0, or a missing one read as -1, leaves ret null.
				if (jsonObjParent != null && jsonObjParent.optInt("code", -1) == 0){
					// A pageCount of 0 or less, or a missing one read as -1, sets pageIndex to -1
					// here on the background thread, before onPostExecute reads it.
					if(jsonObjParent.getJSONObject("data").optInt("pageCount", -1) > 0){
						//更多界面象册名称和取截图任务
						String albumName = activity.getString(R.string.tgl_head_name);
						// No screenshot task is passed to the parser.
						ImageTask imageTask = null;
						
						//更多表情使用取的是nickname
						ret = JsonUtils.parseImageArray(jsonObjParent.getJSONObject("data").
								optString("picList", null), albumName, imageTask, jsonObjParent.getJSONObject("data").
										optString("nickname", ""), author);
					}
					else{
						activity.pageIndex = -1;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing data object, yields null and is handled like a
			// failed fetch.
			ret = null;
		}
		return ret;
	}

	@Override
	protected void onPostExecute(final List<ImageInfo> result) {
		// Both the loader and the footer spinner are stopped first, whatever the outcome.
		activity.loadingLinearLayout.setVisibility(View.GONE);
		activity.mPullToRefreshListView.onFooterRefreshComplete();
		if (result != null && result.size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
			activity.gridviewAdapter.addItemLast(result);
			// Only a non-empty page advances pageIndex, so a failed page is asked for again on the
			// next pull.
			activity.pageIndex++;
		} 
		else if(activity.pageIndex == 0){
			//有可能是一开始就失败了，也有可能是因为网络问题刷新失败了
			if(activity.gridviewAdapter == null || activity.gridviewAdapter.isEmpty()){
				// The empty view appears only if nothing has been loaded; the failure toast shows
				// either way.
				activity.showNoData();
			}
			ToastTools.showShort(context,
					R.string.tgl_get_info_failure);
		}
		else if(activity.pageIndex == -1){
			// pageIndex became -1 in doInBackground when pageCount was not positive.
			Toast.makeText(context, "已经到底啦:)", Toast.LENGTH_SHORT).show();
		}
		else{
			// A later page failed; pageIndex is unchanged, so the next footer pull retries the
			// same page.
			ToastTools.showShort(context,
					R.string.tgl_get_info_failure);
		}
	}
}

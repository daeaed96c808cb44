/*
 * Fetches a text template's settings for the edit screen in the background and applies them to the
 * activity. doInBackground requests the template by image id and stores a usable payload in shared
 * preferences. It falls back to that cached copy when the response is rejected or carries a
 * non-zero code. onPostExecute then fills in the hot-text list and rule limits, or shows the
 * failure view, and can go straight on to making the picture.
 */
package com.lormetec.expression;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.lormetec.adapter.HotTextAdapter;
import com.lormetec.constant.TextModelInfo;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.ToastTools;

import org.json.JSONObject;

class GetTextModeInfoTask extends AsyncTask<String, Void, TextModelInfo> {

	final LormetecTextEditActivity activity;
	/**
	 * When true, a successful load continues into sendWordMakeRequest; the preview button sets it
	 * when no template had been loaded yet.
	 */
	private boolean toMake;
		
	public GetTextModeInfoTask(LormetecTextEditActivity activity, boolean sendPicMake) {
		this.activity = activity;
		this.toMake = sendPicMake;
	}

	@Override
	protected TextModelInfo doInBackground(String... params) {
		TextModelInfo textModelInfo = null;
		LogUtils.d(activity.TAG,"getTextModeInfoTask:id=" + params[0]);
		Bundle data = NetUtils.getBundleData(activity.getApplicationContext());
		data.putString("id", params[0]);
		String json = NetUtils.getStringFromUrl(activity.getString(R.string.tgl_url_text_model), "GET",
				data, true);
		LogUtils.d(activity.TAG,"getTextModeInfoTask json=" + json);
		// A rejected response uses the cache under the key that the write below fills, so an
		// offline retry can still work.
		if (!NetUtils.isCorrectResult(json)) {
			return activity.getModeInfoFromCache(params[0]);
		}
		try {
			JSONObject jObject = new JSONObject(json);
			if (jObject == null || jObject.optInt("code") != 0) {
				return activity.getModeInfoFromCache(params[0]);
			}
			String data1 = jObject.optString("data", "");
			// An empty "data" field returns null without consulting the cache, so onPostExecute
			// shows the failure view.
			if (TextUtils.isEmpty(data1)) {
				return textModelInfo;
			}
			// Only payloads longer than 10 characters are cached, under "tgl_text_model_<id>".
			if (data1.length() > 10) {
				SPUtils.put(activity.getApplicationContext(), "tgl_text_model_" + params[0], data1);
			}
			// Any exception from parsing ends in returning null.
			textModelInfo = JsonUtils.parseTextModelInfo(data1);
		} catch (Exception e) {
		}

		return textModelInfo;
	}

	@Override
	protected void onPostExecute(TextModelInfo result) {
		super.onPostExecute(result);
			
		activity.showProgressBar(false);
		
		LogUtils.d(activity.TAG,"textModelInfo=" + result);
		if (result == null) {
			activity.showHotFailView(true);
			ToastTools.showShort(activity.getApplicationContext(),
					activity.getString(R.string.tgl_net_error_try_later));
			return;
		}
		activity.mTextModeInfo = result;
			
		activity.setLimit(result.getLimition());

		activity.hotTextListView.setAdapter(new HotTextAdapter(result.getHotTextList(), activity));

		activity.showHotFailView(false);
		if(toMake){
			// getIsGif() equal to 1 selects the GIF request; any other value asks for a still
			// image.
			activity.sendWordMakeRequest(activity.mTextModeInfo.getIsGif() == 1? true : false);			
		}
	}
	
	
    

}

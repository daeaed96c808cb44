/*
 * Fetches the font list from the server in the background and hands it to the owning
 * TextFontFragment. doInBackground sends the stored font version, saves the new version on a
 * code-0 reply and returns its "data" string; every other outcome, exceptions included, returns
 * null. onPostExecute, on the UI thread, passes the result to addData when the fragment still has
 * its activity, context and adapter, and otherwise only hides the loading view.
 */
package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lormetec.expression.R;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;

import org.json.JSONObject;

class GetTextFontTask extends AsyncTask<Void, Void, String> {
    
    final TextFontFragment fragment;
    GetTextFontTask(TextFontFragment textFontFragment) {
        fragment = textFontFragment;
    }
    /**
     * 发送请求到服务器获取字体信息
     *
     * @param args
     * @return
     */
    @Override
    protected String doInBackground(Void... args) {
        String result = null;
        try {
            Bundle bundle = NetUtils.getBundleData(fragment.myContext);
            // The version saved by the last successful fetch, empty on first run.
            bundle.putString("ver", (String) SPUtils.get(fragment.myContext.getApplicationContext(), "tgl_sp_font_version", ""));
            String response = NetUtils.getStringFromUrl(fragment.myContext.getString(R.string.tgl_url_getfont), "GET", bundle, true);
            if (NetUtils.isCorrectResult(response)) {
                result = null;
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null && jsonObject.optInt("code") == 0) {
                    SPUtils.put(fragment.myContext.getApplicationContext(), "tgl_sp_font_version", jsonObject.optString("ver", ""));
                    result = jsonObject.optString("data", "");
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            // do nothing;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (fragment.activity != null && fragment.myContext != null) {
            if (result != null && fragment.mTextFontAdapter != null) {
                // Only data longer than 10 characters replaces the cached list, but shorter data
                // is still shown.
                if (result.length() > 10) {
                    SPUtils.put(fragment.myContext, "tgl_edit_text_font", result);
                }
                fragment.addData(result, true);
            } else if (fragment.mTextFontAdapter != null) {
                // A null result still calls addData, which then shows the cached list.
                fragment.addData(null, true);
            } else {
                fragment.loadingLinearLayout.setVisibility(View.GONE);
            }
        } else {
            fragment.loadingLinearLayout.setVisibility(View.GONE);
        }
    }
}

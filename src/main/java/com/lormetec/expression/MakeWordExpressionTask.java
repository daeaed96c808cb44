package com.lormetec.expression;

import android.os.AsyncTask;
import android.os.Bundle;

import com.lormetec.constant.TextModelInfo;
import com.lormetec.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the word-make server to draw the text with a template: the body is the picture (a GIF when
 * onlyGif), and the "hintMsg" header carries the template's rule hint when the text breaks it.
 */
class MakeWordExpressionTask extends AsyncTask<Bundle, Void, Void> {
    final LormetecTextEditActivity activity;
    private final boolean onlyGif;
    private final TextModelInfo model;
    private final String text;

    MakeWordExpressionTask(LormetecTextEditActivity activity, boolean onlyGif, TextModelInfo model, String text) {
        this.activity = activity;
        this.onlyGif = onlyGif;
        this.model = model;
        this.text = text;
    }

    @Override
    protected void onPreExecute() {
        activity.setUnclick(false);
    }

    @Override
    protected Void doInBackground(Bundle... params) {
        HttpURLConnection conn = null;
        try {
            String url = activity.getString(R.string.tgl_url_word_make) + LormetecTextEditActivity.encodeUrl(params[0]);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            String tip = conn.getHeaderField("hintMsg");
            activity.handleHeaders(tip);
            byte[] body = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? activity.getResponseData(conn) : new byte[0];
            activity.handlerBody(onlyGif, body == null ? new byte[0] : body, model, text, tip);
        } catch (Exception e) {
            LogUtils.d(activity.TAG, "make word: " + e);
            activity.handlerBody(onlyGif, new byte[0], model, text, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.setUnclick(true);
        activity.showProgressBar(false);
    }
}

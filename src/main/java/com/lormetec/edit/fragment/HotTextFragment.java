/*
 * Shows a list of suggested texts for the current image: a background request fetches them by the
 * image id and falls back to a random pick from a local string array. Loading starts from onResume
 * through lazyLoad, only once both the view is built and the fragment is visible, and only the
 * first time, guarded by the inherited hasLoad flag. The request's result is parsed into a
 * HotTextAdapter on the main thread, and short server lists are topped up with local suggestions.
 */
package com.lormetec.edit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lormetec.adapter.HotTextAdapter;
import com.lormetec.constant.HttpConstant;
import com.lormetec.expression.R;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.NetUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HotTextFragment extends BaseFragment implements HttpConstant {

	private final int Hot_TEXT_Recommend_Number = 6;
	private final String TAG = HotTextFragment.class.getSimpleName();

	ListView hotTextList;

	LinearLayout loadingLinearLayout;

	HotTextAdapter mHotTextAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tgl_edit_hot_text_fragment, null);
		hotTextList = (ListView) view.findViewById(R.id.hot_text_list);
		loadingLinearLayout = (LinearLayout) view
				.findViewById(R.id.tgl_refresh_waterfall_loading);
		// Marks the views as found so lazyLoad may now start the request.
		isPrepared = true;

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		lazyLoad();
	}

	private void getHotText() {
		// hasLoad is set before the request runs, so later resumes never fetch again even if this
		// one fails.
		if (!hasLoad) {
			hasLoad = true;
			loadingLinearLayout.setVisibility(View.VISIBLE);
			if (activity != null) {
				new GetHotTextTask(this).execute(activity.getImageId());
			}
		}
	}

	/**
	 * 随机的推荐文字数据
	 */
	final List<String> getRandomData() {
		String[] hotTexts = myContext.getResources().getStringArray(
				R.array.tgl_hot_text);
		int n = hotTexts == null ? 0 : hotTexts.length;
		List<String> list = new ArrayList<String>();
		if (n > 0) {
			double s = Math.random();
			// Gives a start position from 2 to n; for n = 20 and s = 0.5 it is round(9 + 2) = 11.
			int index = (int) Math.round(s * (n - 2) + 2);
			int count = 0;
			int arrayIndex = 0;
			while (count < Hot_TEXT_Recommend_Number) {
				// Steps two entries at a time and wraps around; from start 11 with n = 20 it reads
				// 11, 13, 15, 17, 19, 1, skipping duplicates until six words are taken.
				String word = hotTexts[(arrayIndex * 2 + index) % n];
				if (word != null && !list.contains(word)) {
					list.add(word);
					count++;
				}
				arrayIndex++;
			}
		}
		return list;
	}

	@Override
	protected void lazyLoad() {
		// Either order of view creation and visibility ends here, so the request starts whichever
		// happens last.
		if (isPrepared && isVisible) {
			getHotText();
		}
	}

	static class GetHotTextTask extends AsyncTask<String, Void, String> {

		final HotTextFragment fragment;

		GetHotTextTask(HotTextFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Any failure here, including bad JSON, is swallowed and leaves result null, which
				// sends onPostExecute to the local suggestions.
				Bundle b = NetUtils.getBundleData(fragment.myContext);
				// 得到id
				b.putString("id", params[0]);
				String content = NetUtils.getStringFromUrl(
						fragment.myContext.getString(R.string.tgl_url_picword), "GET", b, true);
				if (NetUtils.isCorrectResult(content)) {
					JSONObject json = new JSONObject(content);
					// A code of 0 is read as success; the data string is then handed on unparsed.
					if (json != null && json.optInt("code") == 0) {
						result = json.optString("data", "");
					}
				}

			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread, so the loading view is hidden whether or not the request
			// succeeded.
			fragment.loadingLinearLayout.setVisibility(View.GONE);
			if (fragment.activity != null) {
				if (result != null && fragment.hotTextList != null) {
					fragment.mHotTextAdapter = new HotTextAdapter(JsonUtils.parseEditHotText(result),
							fragment.activity);
					fragment.hotTextList.setAdapter(fragment.mHotTextAdapter);
				}
				// 若加载失败则用推荐数据
				if (fragment.mHotTextAdapter == null) {
					// Reached when no server list was set, so the user still sees local
					// suggestions.
					fragment.mHotTextAdapter = new HotTextAdapter(fragment.getRandomData(),
							fragment.activity);
					fragment.hotTextList.setAdapter(fragment.mHotTextAdapter);
				} else if (fragment.mHotTextAdapter.getCount() <= 3) {
					fragment.mHotTextAdapter.addItemLast(fragment.getRandomData(), true);
				}
			}
		}

	}

}

/*
 * A preference row whose click opens WebviewActivity in a new task, passing the helper_url string
 * resource id as the int extra "url_extra"; any exception from starting the activity is caught and
 * dropped.
 */
package com.sohu.inputmethod.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import com.sohu.inputmethod.sogou.xiaomi.R;

public class HelpActivity extends Preference {

	public HelpActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		super.onClick();
		try {
			Context context = getContext();
			Intent intent = new Intent();
			intent.setClass(context, WebviewActivity.class);
			intent.putExtra("url_extra", R.string.helper_url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
}

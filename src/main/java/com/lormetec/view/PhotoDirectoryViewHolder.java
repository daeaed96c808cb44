/*
 * Holds the GifView and the name and count TextViews of a directory row, so a row can be filled
 * without looking them up again.
 */
package com.lormetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.expression.R;

class PhotoDirectoryViewHolder {
	GifView gifView;
	TextView textName;
	TextView textNum;

	public PhotoDirectoryViewHolder(View v, Context context) {
		gifView = (GifView) v.findViewById(R.id.gifview);
		textName = (TextView) v.findViewById(R.id.text_name);
		textNum = (TextView) v.findViewById(R.id.text_num);
	}
}

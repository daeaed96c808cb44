/*
 * Holds one compilation row's views: four GifView slots looked up by id in index order, the name
 * TextView, and the owning CompilationPopu.
 */
package com.lormetec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.expression.R;

class CompilationPopuViewHolder {

	
	final CompilationPopu compilationPopu;

	/**
	 * NUM must equal gifId's length, since the constructor loop indexes both arrays up to NUM.
	 */
	private final int NUM = 4;// gif数量
	private int[] gifId = { R.id.gifview0, R.id.gifview1, R.id.gifview2,
			R.id.gifview3 };
	GifView[] gifArray = new GifView[NUM];

	TextView compilationName;

	public CompilationPopuViewHolder(
			CompilationPopu compilationPopu, View convertView,Context ct) {
		super();
		this.compilationPopu = compilationPopu;
		for (int i = 0; i < NUM; i++) {
			gifArray[i] = (GifView) convertView.findViewById(gifId[i]);
		}
		compilationName = (TextView) convertView
				.findViewById(R.id.compilation_name);
	}

}

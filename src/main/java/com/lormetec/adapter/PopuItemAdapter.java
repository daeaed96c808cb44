/*
 * Lists sub-category names, each from tgl_popu_list_item, with the row at selectIndex in the
 * selected state. On each bind a click listener captures that row's position and forwards it to
 * the MenuePopuClickCallBack when one was supplied. setSelectIndex only stores the index, so the
 * caller must refresh the list.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetec.callback.MenuePopuClickCallBack;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.expression.R;

import java.util.List;

public class PopuItemAdapter extends BaseAdapter {
	private List<ExpressionSubSort> datas;
	private Context mContext;
	MenuePopuClickCallBack mMenuePopuClickCallBack;
	private int selectIndex = 0;

	public PopuItemAdapter(Context mContext, List<ExpressionSubSort> datas,
			int selectIndex, MenuePopuClickCallBack callback) {
		this.mContext = mContext;
		this.datas = datas;
		// The row to show as selected, given at construction.
		this.selectIndex = selectIndex;
		this.mMenuePopuClickCallBack = callback;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public ExpressionSubSort getItem(int position) {
		// Typed to return the sub-category itself.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.tgl_popu_list_item,
					null);
			holder.classifyName = (TextView) convertView
					.findViewById(R.id.classify_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getCount is 0 for null datas, so this is reached only with a non-null list.
		ExpressionSubSort item = datas.get(position);
		holder.classifyName.setText(item.getSubClassifyName());
		// Both branches set the state because recycled rows keep their previous one.
		if (position == selectIndex) {
			holder.classifyName.setSelected(true);
		} else {
			holder.classifyName.setSelected(false);

		}
		// A new listener on each bind, so a recycled row reports its current position.
		convertView.setOnClickListener(new ClickListener(position));
		return convertView;
	}

	/**
	 * Only stores the index; the caller must refresh the list.
	 */
	public void setSelectIndex(int index) {
		selectIndex = index;
	}

	static class ViewHolder {
		TextView classifyName;
	}

	/** A tap on a row picks that sub-category. */
	class ClickListener implements View.OnClickListener {
		private final int position;

		ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Taps are ignored when no callback was given.
			if (mMenuePopuClickCallBack != null) {
				mMenuePopuClickCallBack.click(position);
			}
		}
	}
}

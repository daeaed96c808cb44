/*
 * Shows text phrases, each in a tgl_edit_hot_text_item row, with every literal backslash-n pair
 * shown as a real line break. A tap passes the original, unconverted phrase to
 * TglAddTextActivity.setEditHotText or LormetecTextEditActivity.setInput, depending on the host.
 * Any other host gets nothing. Taps within 200 ms of the last accepted tap are dropped.
 */
package com.lormetec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;



import com.lormetec.expression.LormetecTextEditActivity;
import com.lormetec.expression.TglAddTextActivity;
import com.lormetec.expression.R;
import com.lormetec.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of hot text phrases. Tapping one hands it to the hosting edit screen.
 */
public class HotTextAdapter extends BaseAdapter{
	
	private final String TAG = HotTextAdapter.class.getSimpleName();
	/**
	 * Replaced by the constructor's list, so addItemLast appends straight into the caller's list
	 * and needs it to be non-null.
	 */
	private List<String> listString = new ArrayList<String>();
	/**上次点击的时间*/
    private long lastClickTime;			
	Activity context;
	public HotTextAdapter(List<String> listString,Activity context){
		this.listString = listString;
		this.context = context;
	}
	
	
	@Override
	public int getCount() {
		return listString == null ? 0 : listString.size();
	}

	@Override
	public Object getItem(int position) {
		return listString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	/**
	 * With isNotify false the caller must call notifyDataSetChanged itself before the new rows
	 * appear.
	 */
	public void addItemLast(List<String> list,boolean isNotify){
		listString.addAll(list);
		if(isNotify){
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context.getApplicationContext(),
					R.layout.tgl_edit_hot_text_item, null);

			holder.textView = (TextView) convertView
					.findViewById(R.id.hot_text);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String key = listString.get(position);
		//解决换行的问题
		String str = key;
		if(key != null){
			// Replaces the two characters backslash and n with a newline, e.g. a stored "a\nb"
			// with a literal backslash shows as two lines.
			str = key.replace("\\n", "\n");
		}
		holder.textView.setText(str);
		// A new listener on each bind holds this row's raw phrase, not the converted display text.
		convertView.setOnClickListener(new ClickListener(key));
		return convertView;
	}
	private final class ViewHolder {
		TextView textView;
	}
	
	private class ClickListener implements OnClickListener {
		private final String key;
		
		public ClickListener(String key){
			this.key = key;
		}
		 @Override
		 public void onClick(View view)
		 {
			 
			 // 防止重复快速点击
			 if(isFastClick()){
				 return ;
			 }
			 //把表情推送到前台
			 if(context instanceof TglAddTextActivity){
				 ((TglAddTextActivity)context).setEditHotText(key);
			 }else if(context instanceof LormetecTextEditActivity){
				 ((LormetecTextEditActivity)context).setInput(key);
			 }
		 }
    }
	
	/**
	 * A tap is accepted only if at least 200 ms have passed since the last accepted one. Rejected
	 * taps leave lastClickTime unchanged, so taps at 0, 150 and 250 ms accept the first and third.
	 */
	final synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 200) {
        	LogUtils.d("test", "isFastClick()=true");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

/*
 * On click, posts what=3 to the activity's handler. It carries the item's status in arg1, the row
 * position in arg2 and its key in obj, with status read at click time.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class DictItemClickListener implements View.OnClickListener {
	final CityDictListAdapter adapter;
	final DictItem item;
	final int position;

	DictItemClickListener(CityDictListAdapter adapter, DictItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	public void onClick(View view) {
		Message msg = adapter.activity.handler.obtainMessage();
		msg.what = 3;
		msg.arg1 = item.status;
		msg.arg2 = position;
		msg.obj = item.key;
		adapter.activity.handler.sendMessage(msg);
	}
}

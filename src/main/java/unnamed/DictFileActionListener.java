/*
 * On click, posts what=6 to the activity's handler. The message carries the file's status in arg1,
 * the row position in arg2 and its filePath in obj. Status is read at click time, so it reflects
 * download updates made after binding.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class DictFileActionListener implements View.OnClickListener {
	final CityDictListAdapter adapter;
	final DownloadFile file;
	final int position;

	DictFileActionListener(CityDictListAdapter adapter, DownloadFile file,int position) {
		this.adapter = adapter;
		this.file = file;
		this.position = position;
	}

	public void onClick(View view) {
		Message msg = adapter.activity.handler.obtainMessage();
		msg.what = 6;
		msg.arg1 = file.status;
		msg.arg2 = position;
		msg.obj = file.filePath;
		adapter.activity.handler.sendMessage(msg);
	}
}

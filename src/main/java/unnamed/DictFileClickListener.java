/*
 * On click, asks the activity to open a preview for the captured download file, passing the file's
 * name.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.dict.LBSDictProActivity;

class DictFileClickListener implements View.OnClickListener {
	final CityDictListAdapter adapter;
	final DownloadFile file;

	DictFileClickListener(CityDictListAdapter adapter, DownloadFile file) {
		this.adapter = adapter;
		this.file = file;
	}

	public void onClick(View view) {
		LBSDictProActivity.openExpPreview(adapter.activity, file.name);
	}
}

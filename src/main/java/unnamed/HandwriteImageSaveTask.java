/*
 * Saves the first handwriting bitmap as a timestamp-named PNG in the handwriting cache directory
 * on a background thread. On the UI thread it then commits the saved path as an expression and
 * clears composing text. The cache is pruned before each save.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;
import java.util.Arrays;

public class HandwriteImageSaveTask extends AsyncTask {

    final SogouIME ime;

    public HandwriteImageSaveTask(SogouIME ime){
        this.ime = ime;
    }

	@Override
	protected Object doInBackground(Object[] params) {
		return saveBitmap((Bitmap[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		commitSavedPath((String) result);
	}

	/**
	 * Returns null for no bitmaps or for any exception, which commitSavedPath treats as nothing to
	 * commit.
	 */
	protected String saveBitmap(Bitmap... bitmaps) {
		String path = null;
		try {
			if (bitmaps == null || bitmaps.length == 0) {
				return path;
			}

			File root = new File(
					Environment.KEYBOARD_HANDWRITE_CACHE_PIC_PATH);
			if (!root.exists()) {
				root.mkdirs();
			}

			// once more than ten images are cached, keep only the five with the latest names
			File[] files = root.listFiles();
			if (files != null && files.length > 10) {
				Arrays.sort(files, new FileNameComparator(this));
				// With 12 files, the seven lowest names are deleted and five remain; at 10 or
				// fewer nothing is removed.
				for (int i = 0; i < files.length - 5; i++) {
					files[i].delete();
				}
			}

			File file = new File(root, System.currentTimeMillis() + ".png");
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();
			// Only bitmaps[0] is written, with quality 80 passed to the PNG compressor.
			BitmapUtils.saveBitmap(bitmaps[0],
					file.getPath(), Bitmap.CompressFormat.PNG, 80);

			path = file.getPath();
		} catch (Exception ignored) {
		}

		return path;
	}

	protected void commitSavedPath(String result) {
		if (!TextUtils.isEmpty(result)) {
			ime.commitExpression(result);
			InputConnection inputConnection = ime.getWrappedInputConnection();
			if (inputConnection != null) {
				// Empty composing text clears whatever was still being composed after the
				// expression commit.
				inputConnection.setComposingText("", 1);
			}
		}
	}

}

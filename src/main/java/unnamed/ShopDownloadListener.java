/*
 * Routes download-task callbacks to the shop list. Most callbacks find the list item whose key
 * matches the task id, set its state and progress, and post code 5 with the item's position so the
 * shop handler redraws just that row. An id that resolves to an out-of-range position ends the
 * callback with no change. State becomes 3 while downloading, 2 after a stop or failure and 1 on
 * finish, matching the toggle in ShopMessageHandler case 4. The cancel, finish, error, failed and
 * fail-start callbacks also drop the id from the shop's task map.
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.expression.SymbolShop;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class ShopDownloadListener implements ExpDownloadTaskListener {

	final SymbolShop shop;

	public ShopDownloadListener(SymbolShop shop) {
		this.shop = shop;
	}

	@Override
	public void onPrepareDownload(String id) {
		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		// Rejects negative indexes and any index past the list end, so nothing is changed or
		// posted for an unknown id.
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 3;
		item.progress = 0;
		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);

	}

	@Override
	public int onStartDownload(int size, String id) {
		int result = 0;
		// Returns 1 to proceed. When the size is larger than free storage it returns 0, resets the
		// item and posts code 6, which is shown as error type 1. An id with no matching item also
		// returns 0.
		if (size > SymbolShop.getAvailableStorageSize()) {
			int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
			if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
				return result;
			}

			ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
			item.state = 2;
			item.progress = 0;
			SymbolShop.getHandler(shop).sendEmptyMessage(6);
		} else {
			result = 1;
		}

		return result;
	}

	@Override
	public void onProgress(int current, int total, String id) {
		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 3;
		// For example, 45 of 180 gives 25. The float math avoids an int overflow for large counts.
		item.progress = (int) (current * 100.0f / total);

		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);
	}

	@Override
	public void onPauseDownload(int current, int total, String id) {
		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 2;
		item.progress = 0;
		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);
	}

	@Override
	public void onCancelDownload(String id) {
		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}
		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 2;
		item.progress = 0;
		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);

		// The task map is checked for null before the id is removed.
		if (SymbolShop.getDownloadTasks(shop) != null && SymbolShop.getDownloadTasks(shop).containsKey(id)) {
			SymbolShop.getDownloadTasks(shop).remove(id);
		}

	}

	@Override
	public void onFinishDownload(int current, int total, String id) {

		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 1;
		item.progress = 0;

		// Code 5 redraws the row first, then code 7 shows error type 3 with the package name.
		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);

		msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 7;
		msg.obj = item.packageName;
		SymbolShop.getHandler(shop).sendMessage(msg);

		if (SymbolShop.getDownloadTasks(shop) != null && SymbolShop.getDownloadTasks(shop).containsKey(id)) {
			SymbolShop.getDownloadTasks(shop).remove(id);
		}

		// Unlike the preview listener, finishing here clears the first-launch-done setting rather
		// than auto-space.
		SettingManager manager = SettingManager.getInstance(shop.getApplicationContext());
		manager.setBoxedFlag(true);
		if (SettingManager.getInstance(shop.getApplicationContext()).isFirstLaunchDone()) {
			SettingManager.getInstance(shop.getApplicationContext()).setFirstLaunchDone(false);
		}
	}

	@Override
	public void onDownloadError(int current, int total, String id) {
		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 2;
		item.progress = 0;

		// Error code 9 with type 4 is queued before the row redraw.
		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 9;
		msg.arg1 = 4;
		SymbolShop.getHandler(shop).sendMessage(msg);

		msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);

		if (SymbolShop.getDownloadTasks(shop) != null && SymbolShop.getDownloadTasks(shop).containsKey(id)) {
			SymbolShop.getDownloadTasks(shop).remove(id);
		}
	}

	@Override
	public void onDownloadFailed(String id, int downloadFinish) {
		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 2;
		item.progress = 0;

		// Starts at 4, so unlisted codes also show type 4. Code 63 gives 6 only when the SD card
		// can't be used.
		int error = 4;
		switch (downloadFinish) {
			case 0:
				error = 4;
				break;
			case 62:
				error = 4;
				break;
			case 63:
				if (!Environment.isCanUseSdCard()) {
					error = 6;
				} else {
					error = 4;
				}
				break;
		}
		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 9;
		msg.arg1 = error;
		SymbolShop.getHandler(shop).sendMessage(msg);

		msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);

		if (SymbolShop.getDownloadTasks(shop) != null && SymbolShop.getDownloadTasks(shop).containsKey(id)) {
			SymbolShop.getDownloadTasks(shop).remove(id);
		}
	}

	@Override
	public void onFailStart(String id) {

		int statePosition = DrawableUtils.findIndexByKey(id, SymbolShop.getSymbolItems(shop));
		if (statePosition < 0 || statePosition >= SymbolShop.getSymbolItems(shop).size()) {
			return;
		}

		ShopItem item = SymbolShop.getSymbolItems(shop).get(statePosition);
		item.state = 2;
		item.progress = 0;

		Message msg = SymbolShop.getHandler(shop).obtainMessage();
		// A start failure always shows error type 7.
		msg.what = 9;
		msg.arg1 = 7;
		SymbolShop.getHandler(shop).sendMessage(msg);

		msg = SymbolShop.getHandler(shop).obtainMessage();
		msg.what = 5;
		msg.arg1 = statePosition;
		SymbolShop.getHandler(shop).sendMessage(msg);

		if (SymbolShop.getDownloadTasks(shop) != null && SymbolShop.getDownloadTasks(shop).containsKey(id)) {
			SymbolShop.getDownloadTasks(shop).remove(id);
		}
	}

}

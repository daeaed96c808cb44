/*
 * Receives core job results and, for type 1, stores the first four bytes of buf as the hot cell
 * result setting.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;

/**
 * 处理热门词库核心任务的结果
 *
 */
class HotCellDictResultHandler implements DataCallback
{
	final HotCellDictDownloadRequest owner;

	HotCellDictResultHandler(HotCellDictDownloadRequest hotCellDictDownloadRequest)
	{
		owner = hotCellDictDownloadRequest;
	}

	public void onResult(int type, byte[] buf, Context context)
	{
		if (type == 1)
		{
			// 小端字节序的整数
			int value = ((buf[3] & 0xFF) << 24) | ((buf[2] & 0xFF) << 16) | ((buf[1] & 0xFF) << 8) | ((buf[0] & 0xFF) << 0);
			SettingManager.getInstance(context).setHotCellDictResult(value, false);
		}
	}
}

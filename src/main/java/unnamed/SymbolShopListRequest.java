package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.apache.http.client.HttpClient;

import java.io.File;

/**
 * Fetches the symbol shop's package list (request 115) into the shop list file and reports to the
 * shop: 124 when the list arrived, 125 when it did not.
 */
public class SymbolShopListRequest extends BaseNetRequest {

	public SymbolShopListRequest(Context context) {
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.SYMBOL_SHOP_LIST_FILE_PATH);
	}

	@Override
	public void onWork(HttpClient httpClient, BackgroundTask task) {
		synchronized (this) {
			if (mForegroundListener != null && !mIsBackgroundMode) {
				mForegroundListener.onSuccess();
			}
		}
		new File(Environment.SYMBOL_SHOP_LIST_FILE_PATH).getParentFile().mkdirs();
		String url = mContext.getString(R.string.server_url) + "symbol/shoplist";
		mResult = mHttpHelper.downloadFileWithCallback(url, Environment.SYMBOL_SHOP_LIST_FILE_PATH, task);
		done = mResult == 24;
		synchronized (this) {
			if (mForegroundListener != null) {
				mForegroundListener.onProgress(done ? 124 : 125);
			}
		}
	}

	@Override
	public void onError(HttpClient httpClient, BackgroundTask task) {
		super.onError(httpClient, task);
		synchronized (this) {
			if (mForegroundListener != null) {
				mForegroundListener.onProgress(125);
			}
		}
	}

	/** No more results reach the shop after this; the transfer is dropped. */
	public void release() {
		synchronized (this) {
			mForegroundListener = null;
		}
		if (mRequest != null) {
			mRequest.addStatus(1);
		}
		if (mHttpHelper != null) {
			mHttpHelper.disconnect();
		}
	}
}

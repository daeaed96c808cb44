package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.apache.http.client.HttpClient;

import java.io.File;

/**
 * Fetches one expression package's detail XML (request 90) into the repository cache and reports
 * 110 when it arrived, 111 when it did not.
 */
public class ExpressionDetailService extends BaseNetRequest {
	private String packageId;

	public ExpressionDetailService(Context context) {
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.EXPRESSION_REPO_CACHED_PATH + Environment.EXPRESSION_DETAIL_XML_NAME);
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	@Override
	public void onWork(HttpClient httpClient, BackgroundTask task) {
		String path = Environment.EXPRESSION_REPO_CACHED_PATH + Environment.EXPRESSION_DETAIL_XML_NAME;
		new File(path).getParentFile().mkdirs();
		String url = mContext.getString(R.string.server_url) + "expression/detail?id=" + packageId;
		mResult = mHttpHelper.downloadFileWithCallback(url, path, task);
		done = mResult == 24;
		if (mForegroundListener != null) {
			mForegroundListener.onProgress(done ? 110 : 111);
		}
	}

	@Override
	public void onError(HttpClient httpClient, BackgroundTask task) {
		super.onError(httpClient, task);
		if (mForegroundListener != null) {
			mForegroundListener.onProgress(111);
		}
	}

	/** No more results reach the screen after this; the transfer is dropped. */
	public void cancel() {
		mForegroundListener = null;
		if (mRequest != null) {
			mRequest.addStatus(1);
		}
		if (mHttpHelper != null) {
			mHttpHelper.disconnect();
		}
	}
}

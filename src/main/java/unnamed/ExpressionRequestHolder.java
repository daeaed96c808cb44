package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.apache.http.client.HttpClient;

/**
 * Holds the background request the message handler posts for it (see SogouMessageHandler): the
 * card request (type 356), whose user data is the UploadRequest to send. The answer goes into
 * CacheDataManager; once it is read with cards in it, message 126 (arg2 the type) tells SogouIME.
 */
public class ExpressionRequestHolder extends BaseNetRequest {
	public ExpressionRequestHolder(Context context) {
		super(context);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest) {
		UploadRequest upload = (UploadRequest) currentRequest.getUserData();
		CacheDataManager holder = CacheDataManager.getInstance(mContext);
		mHttpHelper = new InternetConnection(mContext, null);
		mResult = mHttpHelper.uploadEncrypted(encryptor(), upload, holder);
		CacheData data = holder.getCacheData();
		done = mResult == 35 && data != null && data.candidates != null && data.candidates.length > 0;
		if (done && SogouIME.instance != null) {
			SogouIME.instance.getHandler().obtainMessage(126, mResult, currentRequest.getType(), upload).sendToTarget();
		}
	}
}

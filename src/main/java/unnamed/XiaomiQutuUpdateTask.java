/*
 * Background update of the Qutu expression set. On Wi-Fi it checks the network status; on HTTP 200
 * it copies the message file into the cache as the Qutu XML, resets setting counters and lists the
 * current data files. It then calls clearDirectory on the data directory, parses the XML with
 * ExpressionXmlHandler, downloads each missing PNG and GIF, and deletes listed files that were not
 * kept. onWork passes the result code to the foreground listener: 127 after a successful copy,
 * otherwise 128.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;

public class XiaomiQutuUpdateTask extends BaseNetRequest {
	private boolean needsUpdate = false;
	/**
	 * File names in the data directory, captured before clearing and downloading;
	 * deleteUnusedFiles compares them against keepFiles.
	 */
	private String[] cachedFiles = null;
	/**
	 * Names of the PNG and GIF files found on disk or downloaded in this run.
	 */
	private Set keepFiles = null;
	
	public XiaomiQutuUpdateTask(Context context) {
		super(context);
		// The helper is given MESSAGE_FILE_PATH, the same path runUpdate copies from after a 200
		// status.
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	@Override
	public void onWork(HttpClient httpClient, BackgroundTask request) {
		needsUpdate = request.isKeepAlive();
		int result = runUpdate();

		if (mForegroundListener != null)
			mForegroundListener.onProgress(result);
	}

	@Override
	public void onCancel(HttpClient httpClient, BackgroundTask request) {
		if (mRequest != null) mRequest.addStatus(1);

		if (mHttpHelper != null) {
			mHttpHelper.cancelDownload();
			mHttpHelper.disconnect();
		}

		done = false;
	}

	private int runUpdate() {
		// 128 stays as the result when there is no Wi-Fi, when the status is not 200, or when the
		// copy fails.
		int result = 128;
		
		if(!Environment.isWifiConnected(mContext)){//无Wifi连接，直接返回
			return result;
		}
		
		int statusCode = mHttpHelper.fetchNetworkStatus();

		logMessage("checkXiaomiQutuInfo result is :"+statusCode);
		
		if(statusCode == HttpStatus.SC_OK){
			logMessage("checkXiaomiQutuInfo success!!");
			// The download attempt count is reset here and increased before each
			// download.
			SettingManager.getInstance(mContext).setXiaomiQutuDownloadAttempts(0);
			logMessage("need update");
			boolean b = FileOperator.copyFile(Environment.MESSAGE_FILE_PATH, Environment.EXPRESSION_DATA_CACHED_PATH, Environment.EXPRESSION_XIAOMI_QUTU_XML_NAME);
			
			if(b){
				SettingManager.getInstance(mContext).setXiaomiQutuDownloadNeeded(false, false, true);
				SettingManager.getInstance(mContext).setXiaomiQutuRetryCount(0);
				// Listed before the clear and the downloads, so deletion works from the
				// directory's earlier contents.
				cachedFiles = listCachedFiles();
				
				try {
					FileOperator.clearDirectory(Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH, false, false);//先清空本地数据
					String filePath = Environment.EXPRESSION_DATA_CACHED_PATH+Environment.EXPRESSION_XIAOMI_QUTU_XML_NAME;
					SAXParserFactory sf = SAXParserFactory.newInstance();
					// element names are read as local names, as Android's parser gives them by default
					sf.setNamespaceAware(true);
					SAXParser sp = sf.newSAXParser();
					ExpressionXmlHandler handler = new ExpressionXmlHandler();
					sp.parse(new File(filePath), handler);
					ArrayList<ExpressionInfo> list = handler.getExpressions();
					// Only lists of 1 to 99 items are applied. An empty list, or one with 100 or
					// more items, skips downloading and deleting, yet the result is still 127.
					if(list != null && !list.isEmpty() && list.size() < 100){
						downloadExpressions(list);
						deleteUnusedFiles();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 127 is returned whenever the copy succeeded, even if parsing or downloading
				// threw.
				result = 127;
			}
		}
		
		return result;
	}
	
	private void downloadExpressions(ArrayList<ExpressionInfo> expressions) {
		new ArrayList<ExpressionInfo>();
		
		if(keepFiles == null){
			keepFiles = new HashSet();
		}
		
		if(keepFiles != null){
			keepFiles.clear();
		}
		
		File imgFile = null;
		boolean isImgExists = false;
		int reFlag = 0;
		
		for (ExpressionInfo info : expressions) {
			if (!TextUtils.isEmpty(info.downloadUrl)) {
				imgFile = new File(info.imagePath);
				isImgExists = imgFile.exists();
				
				if(!isImgExists){
					// The attempts counter is reset to 0 in runUpdate and raised by one before
					// each download. After a run it counts the files tried; for example, 3 missing
					// PNGs and 1 missing GIF give 4.
					reFlag = SettingManager.getInstance(mContext).getXiaomiQutuDownloadAttempts();
					SettingManager.getInstance(mContext).setXiaomiQutuDownloadAttempts(reFlag+1);
					isImgExists = BitmapUtils.downloadToFile(info.downloadUrl, info.imagePath);
					if(isImgExists){
						if(keepFiles != null){
							keepFiles.add(info.imageName);
						}
					}
				}else{
					if(keepFiles != null){
						keepFiles.add(info.imageName);
					}
				}
			}
			
			if(!TextUtils.isEmpty(info.gifDownloadUrl) && !TextUtils.isEmpty(info.gifUrl)){
				imgFile = new File(info.gifPath);
				isImgExists = imgFile.exists();
				
				if(!isImgExists){
					reFlag = SettingManager.getInstance(mContext).getXiaomiQutuDownloadAttempts();
					SettingManager.getInstance(mContext).setXiaomiQutuDownloadAttempts(reFlag+1);
					isImgExists = BitmapUtils.downloadToFile(info.gifDownloadUrl, info.gifPath);
					if(isImgExists){
						if(keepFiles != null){
							keepFiles.add(info.gifName);
						}
					}else{
						continue;
					}
				}else{
					if(keepFiles != null){
						keepFiles.add(info.gifName);
					}
				}
			}
		}
	}

	private String[] listCachedFiles() {
		return new File(Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH).list(new QutuNoMediaFilter(this));
	}
	
	/**
	 * Deletes only when both the snapshot and keepFiles are non-empty, so a run that kept nothing
	 * deletes nothing. For example, if the old files are a.png and b.png and only a.png was kept,
	 * b.png is deleted.
	 */
	private void deleteUnusedFiles() {
		// Delete all unused item
		if (cachedFiles != null && cachedFiles.length > 0 && keepFiles != null
				&& keepFiles.size() > 0) {
			for (String cachedFile : cachedFiles) {
				if (!keepFiles.contains(cachedFile)) {
					try {
						FileOperator.deleteFile(Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH + cachedFile);
					} catch (Exception e) {
					}
				}
			}
		}
		
		// Both collections are dropped, so the next run builds them again from scratch.
		if (cachedFiles != null) cachedFiles = null;
		if (keepFiles != null) {
			keepFiles.clear();
			keepFiles = null;
		}
	}
	
	private void logMessage(String msg){
	}
}

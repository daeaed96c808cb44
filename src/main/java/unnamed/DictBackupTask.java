package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * 备份用户词库：把用户词库目录打包上传到服务器（keyupload）
 * Result codes: 12 backed up, 13 the server's error (getErrorMessage), 20 no user dictionary to
 * back up, 1 a newer app is required, 18 canceled, 0 the server can't be reached.
 */
public class DictBackupTask extends BaseNetRequest implements NetSettingsListener
{
	private final String accountKey;
	private final File zipFile;
	private String errorMessage;
	private String resultString;

	public DictBackupTask(Context context, String userName, String accountKey)
	{
		this(context, userName, accountKey, Environment.MESSAGE_FILE_PATH);
	}

	public DictBackupTask(Context context, String userName, String accountKey, String messagePath)
	{
		super(context);
		this.accountKey = accountKey;
		this.zipFile = new File(context.getCacheDir(), "user_dict_backup.zip");
		mHttpHelper = new InternetConnection(mContext, messagePath);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onSuccess();
		mResult = backupDictionary();
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onProgress(mResult);
	}

	private int backupDictionary()
	{
		if (!zipUserDict(zipFile))
		{
			return 20;
		}
		NetWorkSettingInfoManager.getInstance(mContext).setUploadFileInfo(this);
		int code = mHttpHelper.uploadDictBackup(zipFile.getAbsolutePath());
		zipFile.delete();
		if (code == 18)
		{
			return 18;
		}
		if (code != 200)
		{
			return 0;
		}
		HashMap<String, String> result = mHttpHelper.getResultMap();
		if (result != null && result.containsKey("updateurl"))
		{
			return 1;
		}
		if (result == null || result.containsKey("error"))
		{
			errorMessage = result == null ? null : result.get("error");
			return 13;
		}
		resultString = result.get("count");
		SettingManager.getInstance(mContext).setLastSyncTime(System.currentTimeMillis(), false);
		done = true;
		return 12;
	}

	/** Zips the user dictionary folder into zip; false when there is nothing to zip or it fails. */
	static boolean zipUserDict(File zip)
	{
		File dictFolder = new File(Environment.SYSTEM_USER_DICT_FOLDER);
		String[] files = dictFolder.list();
		if (files == null || files.length == 0)
		{
			return false;
		}
		try
		{
			ZipUtil.zipDirectory(dictFolder, zip, null, 9);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** The server's error text after result 13. */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/** How many dictionary files the server took, after result 12. */
	@Override
	public String getResultString()
	{
		return resultString;
	}

	/****************************upload parameters**************************************************/
	public String getData()
	{
		return accountKey;
	}

	public String getFileName()
	{
		return zipFile.getName();
	}

	public long getFileSize()
	{
		return zipFile.length();
	}

	public int getFileTotal()
	{
		return 1;
	}

	public long getFileStart()
	{
		return 0;
	}

	public long getFileMaxSize()
	{
		return zipFile.length();
	}
}

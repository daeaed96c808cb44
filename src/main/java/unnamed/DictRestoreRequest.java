/*
 * Restores the user dictionary. It logs in with the stored sync credentials, gets the backup URL
 * and downloads the backup archive. Outside background mode, it then unzips the archive into the
 * user dictionary folder and deletes it. onWork tells the foreground listener onSuccess before
 * starting and reports the result code through onProgress afterwards. accept performs the same
 * unzip and delete step that onWork skips in background mode.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * 恢复用户词库：登录后下载备份词库并解压到用户词库目录
 * 
 */
public class DictRestoreRequest extends BaseNetRequest implements TaskFilter
{
	public DictRestoreRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	/****************************TaskCallBack回调函数**************************************************/
	/**
	 * 回调接口，做具体事情的地方
	 */
	public void onWork(HttpClient httpClient, BackgroundTask curentRequest)
	{
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onSuccess(); 
		mResult = restoreDictionary();
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onProgress(mResult);  
		
	}

	/** 登录服务器并获取备份地址，下载备份文件；不在后台时解压到用户词库目录
	 * 
	 * @return 结果码 */
	private int restoreDictionary()
	{
		int ret;
		SettingManager settingmanager = SettingManager.getInstance(mContext);
		// get user name and password
		String userName = settingmanager.getSyncUserName();
		String password = null;
		try
		{
			// kept encrypted by the login (setEncryptedToken); the server checks it as typed
			password = CryptoUtil.decrypt(settingmanager.getPassword(), "ENCRYPTION_KEY_PLACEHOLDER");
		}
		catch (Exception e)
		{
			// none kept: the login sends none
		}

		LoginTask loginTask = new LoginTask(userName, password, mContext);
		ret = loginTask.doLogin();
		// Any login code other than 10 is returned unchanged.
		if (ret == 10)
		{
			// login successfully and get the backup url
			String backupUrl = loginTask.getKeyUrl();
			if (backupUrl != null)
			{
				String downloadingUrl = settingmanager.getTextXSecond();
				// The stored URL decides whether an existing archive belongs to this backup. On a
				// match, the file's byte count is passed to setTimeout. A different URL is stored
				// instead, and the old file is not measured.
				if (downloadingUrl != null && downloadingUrl.equals(backupUrl))
				{
					File file = new File(Environment.RESTORE_DICT_ZIP_FILE);
					if (file.exists())
					{
						FileInputStream fileinput = null;
						mHttpHelper.setTimeoutEnabled(true);
						try
						{
							fileinput = new FileInputStream(file);
							mHttpHelper.setTimeout(fileinput.available());
						}
						catch (Exception e)
						{
							// 还原
							mHttpHelper.setTimeoutEnabled(false);
						}
						finally
						{
							StreamUtil.closeStream(fileinput);
						}
					}
				}
				else
				{
					settingmanager.setTextXSecond(backupUrl, false);
				}
				int downloadResult = mHttpHelper.downloadToPath(backupUrl, Environment.RESTORE_DICT_ZIP_FILE);
				
				// The first call must return 200 before the file is fetched; a reply carrying an
				// updateurl key stops with code 1.
				if (downloadResult == 200)
				{
					HashMap<String, String> mapInfo = mHttpHelper.getResultMap();
					if (mapInfo != null && mapInfo.containsKey("updateurl"))
					{
						ret = 1;
					}
					else
					{
						downloadResult = mHttpHelper.downloadFile(backupUrl, Environment.RESTORE_DICT_ZIP_FILE);
						// Only 24 from downloadFile counts as a complete download; anything else
						// gives 16.
						if (downloadResult != 24)
						{
							ret = 16;
						}
						else
						{
							//不是后台的情况下，才解压
							if (!mIsBackgroundMode)
							{
								IMEInterface.getInstance(mContext);
								File file = new File(Environment.SYSTEM_USER_DICT_FOLDER + "sgim_gd_ex.bin");
								// When sgim_gd_ex.bin already exists, the archive goes through
								// unzipFileWithPrefix with that name, otherwise through plain
								// unzipFile.
								if (file.exists())
								{
									ZipUtil.unzipFileWithPrefix(Environment.RESTORE_DICT_ZIP_FILE, Environment.SYSTEM_USER_DICT_FOLDER, "sgim_gd_ex.bin");
								}
								else
								{
									ZipUtil.unzipFile(Environment.RESTORE_DICT_ZIP_FILE, Environment.SYSTEM_USER_DICT_FOLDER);
								}
								
								file = new File(Environment.RESTORE_DICT_ZIP_FILE);
								if (file.exists())
								{
									file.delete();
								}
							}
							// done and code 17 are set even in background mode, where the archive
							// stays on disk unpacked.
							done = true;
							ret = 17;						
						}	
					}
				}
				else
				{
					ret = 16;
				}
			}
			else
			{
				// Code 23 means the login succeeded but returned no backup URL.
				ret = 23;
			}
		}

		
		return ret;
	}

	public boolean accept(BackgroundTask currentRequest)
	{
			IMEInterface.getInstance(mContext);
			File file = new File(Environment.SYSTEM_USER_DICT_FOLDER + "sgim_gd_ex.bin");
			if (file.exists())
			{
				ZipUtil.unzipFileWithPrefix(Environment.RESTORE_DICT_ZIP_FILE, Environment.SYSTEM_USER_DICT_FOLDER, "sgim_gd_ex.bin");
			}
			else
			{
				ZipUtil.unzipFile(Environment.RESTORE_DICT_ZIP_FILE, Environment.SYSTEM_USER_DICT_FOLDER);
			}
			file = new File(Environment.RESTORE_DICT_ZIP_FILE);
			if (file.exists())
			{
				file.delete();
			}
		// Returns true after trying the unzip, whether or not the archive exists.
		return true;
	}	
}

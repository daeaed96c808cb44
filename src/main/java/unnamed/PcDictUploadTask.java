package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * 上传用户词库与电脑词库合并（pcdata）
 * Result codes: 22 merged (getResultString has the server's message), 1 a newer app is
 * required, 20 no user dictionary, 18 canceled, 0 the server can't be reached; other server
 * answers come back with their message.
 */
public class PcDictUploadTask extends BaseNetRequest implements TaskFilter
{
	private final File zipFile;
	private String resultString;

	public PcDictUploadTask(Context context)
	{
		super(context);
		zipFile = new File(context.getCacheDir(), "user_dict_pc.zip");
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onSuccess();
		mResult = uploadDictionary();
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onProgress(mResult);
	}

	private int uploadDictionary()
	{
		resultString = null;
		if (!DictBackupTask.zipUserDict(zipFile))
		{
			return 20;
		}
		String dict;
		try
		{
			dict = CryptoUtil.encodeBase64(Files.readAllBytes(zipFile.toPath()));
		}
		catch (IOException e)
		{
			return 20;
		}
		finally
		{
			zipFile.delete();
		}
		String user;
		try
		{
			// the signed-in account, kept encrypted in the settings as the dictionary upload reads it
			user = CryptoUtil.decrypt(SettingManager.getInstance(mContext).getUserName(), "ENCRYPTION_KEY_PLACEHOLDER");
		}
		catch (Exception e)
		{
			user = "";
		}
		int code = mHttpHelper.postQueryParam("u=" + URLEncoder.encode(user)
				+ "&dict=" + URLEncoder.encode(dict));
		if (code != 200)
		{
			return code == 18 ? 18 : 0;
		}
		HashMap<String, String> result = mHttpHelper.getResultMap();
		if (result != null && result.containsKey("updateurl"))
		{
			return 1;
		}
		if (result != null && result.containsKey("msg"))
		{
			resultString = result.get("msg");
			done = true;
			return 22;
		}
		resultString = result == null ? null : result.get("error");
		return 21;
	}

	@Override
	public String getResultString()
	{
		return resultString;
	}

	/** Any queued PC upload is kept. */
	public boolean accept(BackgroundTask task)
	{
		return true;
	}
}

package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * 热词词库自动升级：向服务器询问（hotdict）本机热词版本之后的新词库，下载、校验并装入
 * Result codes to the finish listener: 4 upgraded, 30 already the newest, 1 a newer app is
 * required, 0 failed (the caller retries later).
 */
public class HotDictRequest extends BaseNetRequest
{
	private UpgradeListener finishListener;
	private ArrayList<String> dictList;
	private String resultString;

	public HotDictRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void setFinishListener(UpgradeListener listener)
	{
		finishListener = listener;
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (finishListener != null)
			finishListener.onUpgradeStarted(null);
		mResult = upgrade(currentRequest);
		done = mResult == 4 || mResult == 30;
		if (finishListener != null)
			finishListener.onUpgradeFinished(mResult);
	}

	private int upgrade(BackgroundTask currentRequest)
	{
		File versionFile = new File(Environment.HOT_CELL_DICT_PATH + "hotdict.version");
		String version = versionFile.exists() ? FileOperator.readFileContent(versionFile).trim() : "0";
		String url = NetWorkSettingInfoManager.getInstance(mContext).getRequestUrl(17);
		int code = mHttpHelper.postPair(url, "v=" + version);
		if (code != 200)
		{
			return 0;
		}
		HashMap<String, String> result = mHttpHelper.getResultMap();
		if (result == null)
		{
			return 0;
		}
		if (result.containsKey("updateurl"))
		{
			return 1;
		}
		String dictUrl = result.get("celldictURL");
		if (dictUrl == null)
		{
			return 30;
		}
		String fileType = result.get("celldicttype");
		HotCellDictDownloadRequest download = new HotCellDictDownloadRequest(mContext, dictUrl,
				result.get("celldictmd5"), result.get("celldictname"), fileType);
		download.onWork(null, currentRequest);
		File dict = new File(Environment.HOT_CELL_DICT_PATH + "hotcell_dict" + fileType);
		if (!dict.exists())
		{
			return 0;
		}
		String newVersion = result.get("version");
		FileOperator.writeText(newVersion == null ? version : newVersion, versionFile.getAbsolutePath());
		dictList = new ArrayList<String>();
		dictList.add(result.get("celldictname"));
		resultString = result.get("celldictname");
		return 4;
	}

	/** The name of the dictionary installed by the last upgrade. */
	@Override
	public String getResultString()
	{
		return resultString;
	}

	public ArrayList<String> getDictList()
	{
		return dictList;
	}
}

package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 游戏键盘的游戏列表：向服务器要比本机日期新的列表，GameListParser 保存并装入
 */
public class GameListStore extends BaseNetRequest
{
	/** The date of the list on the phone, null for none. */
	String gameList;
	final String listPath;

	public GameListStore(Context context)
	{
		super(context);
		listPath = context.getFilesDir().getAbsolutePath() + File.separator + "gamelist.json";
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
		GamePackageList saved = GameListHolder.loadedList(context);
		gameList = saved == null ? null : saved.date;
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.uploadAndParse(128, encryptor(), new GameListParser(this), null, true,
				gameList == null ? "0" : gameList);
		done = mResult == 1;
	}

	void log(String message)
	{
	}
}

/*
 * Downloads one hot cell dictionary file into a .temp file and checks its MD5 before moving it to
 * its final name. If the hot cell folder then holds any .scel or .patch files, it pushes core job
 * type 2, whose result HotCellDictResultHandler stores. onWork runs downloadFile and moves on to
 * processDownloadedFile only on code 24. The other TaskCallback methods are empty, and isOK always
 * returns false.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CoreString;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

/**
 * 下载热门词库
 */

public class HotCellDictDownloadRequest implements TaskCallback
{
	private String localPath = "";
	private Context context;
	private InternetConnection downloader;
	private String downloadUrl;
	private String md5;
	private List<String> cellList;
	private String fileName;
	private String fileType;

	public HotCellDictDownloadRequest(Context context, String downloadUrl, String md5, String fileName, String fileType)
	{
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.md5 = md5;
		this.fileName = fileName;
		this.fileType = fileType;
		downloader = new InternetConnection(this.context, Environment.MESSAGE_FILE_PATH);
		// localPath is built before the .xdelta mapping below, so the names differ for that type:
		// with .xdelta the download goes to hotcell_dict.xdelta.temp, but processDownloadedFile
		// moves it to hotcell_dict.patch.
		localPath = Environment.HOT_CELL_DICT_PATH + "hotcell_dict" + this.fileType;
		log("=mLocalPath=" + localPath + ",       mFileType=" + this.fileType);
		cellList = new ArrayList<String>();

		File path = new File(Environment.HOT_CELL_DICT_PATH);
		// Creates the folder up front so the .temp file can be written into it.
		if (!path.exists())
		{
			path.mkdirs();
		}

		if (this.fileType != null)
		{
			if (this.fileType.equals(".xdelta"))
			{
				this.fileType = ".patch";
			}
		}
	}

	public void processDownloadedFile()
	{
		log("onFinishDownload");
		String targetFile = null;
		boolean isFileOK = false;
		File inputFile = new File(localPath + ".temp");
		log("exist=" + inputFile.exists());
		if (inputFile.exists())
		{
			try
			{
				String cellDictMD5 = CoreString.getFileMD5(inputFile);
				log("=====mFileMD5=" + md5 + ",  cellDictMD5=" + cellDictMD5);
				// A null expected MD5 never matches, so such a download is deleted.
				if (md5 != null && md5.equals(cellDictMD5))
				{
					targetFile = Environment.HOT_CELL_DICT_PATH + "hotcell_dict" + fileType;

					isFileOK = FileOperator.moveFile(localPath + ".temp", targetFile);
					log("renameFile=" + isFileOK);

					if (isFileOK)
					{
						cellList.clear();
						cellList = buildCellList(targetFile);
						// A null or empty list means no dictionary files were found, so no core
						// job is queued.
						if (cellList != null && cellList.size() > 0)
						{
							log("mBuildCellList.size=" + cellList.size());
							HotCellDictResultHandler handler = new HotCellDictResultHandler(this);
							CoreWorkerJob task2 = new CoreWorkerJob(2, handler, null);
							IMEInterface.getInstance(context.getApplicationContext()).pushACoreJob(task2);
						}
						else
						{
							// 合成也需要删除词库文件的
							if (targetFile != null && targetFile.endsWith(".patch"))
							{
								inputFile.delete();
							}
						}
					}
				}
				else
				{ // 不相等就直接删除的
					// Deleting the mismatched file means the next downloadFile call finds no .temp
					// file and skips the setTimeout step.
					inputFile.delete();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}

	private void log(String info)
	{
	}

	/****************************TaskCallBack回调函数**************************************************/
	/**
	 * 回调接口，准备
	 */
	public void onPrepare(HttpClient httpClient, BackgroundTask currentRequest)
	{
		

	}
	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		log("========onWork==========");
		int changeCount = downloadFile(currentRequest);
		log("=================result=" + changeCount);
		switch (changeCount)
		{		
		case 24:			
			processDownloadedFile();
			break;				
		}
		
	}
	/**
	 * 回调接口，结束
	 */
	public void onFinish(HttpClient httpClient, BackgroundTask currentRequest)
	{
	}
	/**
	 * 回调接口，取消任务
	 */
	public void onCancel(HttpClient httpClient, BackgroundTask currentRequest)
	{
	
	}

	/**
	 * 回调接口，任务失败
	 */
	public void onError(HttpClient httpClient, BackgroundTask currentRequest)
	{
	
	}
	
    public boolean isOK()
    {
    	return false;
    }
    
	public void onSwitchToBackground(BackgroundTask t)
	{

	}

	public void onSwitchToForeground(BackgroundTask t)
	{
	
	}

	public void setForegroundWindowListener(ForegroundWindowListener tw)
	{
		
	}


	/**
	 * 
	 * 下载词库文件
	 * 
	 * 
	 */
	private int downloadFile(BackgroundTask currentRequest)
	{
		int result = 24;
		log("mDownloadURL=" + downloadUrl);

		File file = new File(localPath + ".temp");

		FileInputStream fileinput = null;
		// A .temp file left by an earlier attempt has its size passed to setTimeout; if reading it
		// fails, setTimeoutEnabled is switched back off.
		if (file.exists())
		{
			// 可能存在断点续传的问题
			downloader.setTimeoutEnabled(true);
			try
			{
				fileinput = new FileInputStream(file);
				downloader
						.setTimeout(fileinput.available());
			}
			catch (Exception e)
			{
				// 还原
				downloader.setTimeoutEnabled(false);
			}
			finally
			{
				StreamUtil.closeStream(fileinput);
			}
		}
	
		result = downloader.downloadFileWithCallback(downloadUrl,
				localPath + ".temp", currentRequest);
		// Codes are normalised: 24 and 0 pass through, and anything else becomes 25.
		if (result == 24)
		{
			log("DOWNLOAD_FILE_SUCCESS");
		}
		else if (result == 0)
		{
			result = 0;
		}
		else
		{
			result = 25;
		}
		return result;
	}

	/******** 词库筛选 ********/
	private List<String> buildCellList(String currentPath)
	{		
		List<String> list = new ArrayList<String>();
		File fBase = new File(Environment.HOT_CELL_DICT_PATH);
		if (!fBase.exists())
		{
			// Null when the folder is missing, which processDownloadedFile treats like an empty
			// list.
			list = null;
		}
		else
		{
			// The filter fills list as a side effect; the array that list() returns is not used.
			fBase.list(new HotCellDictFileFilter(this, list));
		}
		return list;
	}

}

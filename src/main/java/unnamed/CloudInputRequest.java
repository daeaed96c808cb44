/*
 * Sends the engine's cloud-input payload to the server and tracks whether the cloud service is
 * reachable. Type 301 tasks build the upload buffer, adding a context block from InputCacheReader
 * when composing over Wi-Fi, upload it and let the reply fill the engine's output buffer; type 302
 * tasks only ping. A failed upload counts the failure, resets the request and clears
 * SogouIME.cloudReachable and commitCount before pinging again. updateCloudStatus is the only
 * place here that sets cloudReachable to true.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.HttpClient;

public class CloudInputRequest extends BaseNetRequest
{
	private int uploadLength = -1;
	private String errorHint = null;

	/**
	 * 构造函数
	 */
	public CloudInputRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, null);
		errorHint = mContext.getString(2131233437);
	}
	/****************************TaskCallBack回调函数**************************************************/
	/**
	 * 回调接口，做具体事情的地方
	 */
	public void onWork(HttpClient httpClient, BackgroundTask curentRequest)
	{
		if (SogouIME.instance == null)
		{
			return;
		}

		if (curentRequest.getType() == 301)
		{
			done = false;
			// A zero upload length means the engine has nothing to send, so the else branch only
			// flushes stats.
			if (IMEInterface.mCloudUploadLen > 0)
			{					
				// 云输入优化，添加了头信息										
				int ctxInfoLen = 0;
				byte[] ctxInfo = null;
				StringBuilder tmpAppInfos = new StringBuilder();
				tmpAppInfos.setLength(0);
				
				boolean isUseWifi = SogouIME.instance.composingActive&&Environment.isWifiConnected(mContext);
				if ((isUseWifi) && (InputCacheReader.isEnabled()))
				{
					try
					{
						InputCacheReader inputCacheReader = InputCacheReader.getInstance();
						String objName = inputCacheReader.getObjectName();// 前段对象
						String beginStr = inputCacheReader.getBeginString();// 前段字串
						// The $#$ separator is added only when both parts are present; a null part
						// is simply left out.
						tmpAppInfos.append((objName == null ? "" : objName))
								.append((objName != null && beginStr != null ? "$#$" : ""))
								.append((beginStr == null ? "" : beginStr));
						
						
						ctxInfoLen = (tmpAppInfos.length() * 2);
						// Estimates two bytes per char, so text of more than 512 chars drops the
						// context block entirely.
						if (ctxInfoLen>1024)
						{
							ctxInfoLen = 0;
						}
						
					}
					catch (Exception e)
					{                  
						
					}
				}

				if (ctxInfoLen > 0)
				{
					
					try
					{
						ctxInfo = tmpAppInfos.toString().getBytes("gbk");
						

						if (ctxInfo != null)
							ctxInfoLen = ctxInfo.length + 2;
						else
							ctxInfoLen = 0;
					}
					catch (UnsupportedEncodingException e)
					{
						ctxInfoLen = 0;
					}
				}				
				
				byte[] mByte = new byte[IMEInterface.mCloudUploadLen+ctxInfoLen];
				byte[] mByteOut = IMEInterface.getInstance(mContext).getmCloudInputBytes();				
				// Remembers the length sent, so success handling can tell whether the engine
				// queued a newer upload meanwhile.
				uploadLength = IMEInterface.mCloudUploadLen;				
				System.arraycopy(mByteOut, 0, mByte, 0, IMEInterface.mCloudUploadLen);
				if (ctxInfoLen>2)
				{
					// Writes ctxInfoLen as a little-endian 16-bit prefix right after the engine
					// payload, with the text at offset +2. Example: 298 GBK bytes give ctxInfoLen
					// 300, so the high byte is 1 and the low byte 300 - 256 = 44. The length stays
					// at most 1026, so the high byte never exceeds 4 and the signed shift stays
					// correct.
					mByte[IMEInterface.mCloudUploadLen+1] = (byte)(ctxInfoLen >> 8);
					mByte[IMEInterface.mCloudUploadLen] = (byte)((ctxInfoLen-(mByte[IMEInterface.mCloudUploadLen+1]<<8)));				
						
					logDebug(Byte.valueOf(mByte[IMEInterface.mCloudUploadLen]).toString());
					logDebug(Byte.valueOf(mByte[IMEInterface.mCloudUploadLen+1]).toString());					
					for (int i = 0; i < ctxInfo.length; i++)
					{
						mByte[IMEInterface.mCloudUploadLen + i+2] = ctxInfo[i];
					}
				}

				logDebug("MEInterface.mCloudDownLen : " + IMEInterface.mCloudDownLen);				
				boolean isSymbolsEnabled = SogouIME.instance != null ? SogouIME.instance.enableSymbols
						: false;
				mResult = mHttpHelper.uploadBytes(mByte, IMEInterface.getInstance(
						mContext).getCloudOutputBytes(), AppConfig.cloudQueueEnabled
						&& isSymbolsEnabled ? mRequest.getTaskQueue() : null);
				// Code 35 with a nonzero reply length is the only success case.
				if (mResult == 35
						&& IMEInterface.mCloudDownLen > 0)
				{
					// The session end is scheduled only if mCloudUploadLen still equals the length
					// this request sent.
					if (uploadLength == IMEInterface.mCloudUploadLen)
					{
						SogouIME.instance.scheduleSessionEnd();
						uploadLength = -1;
					}
					done = true;

				}
				else
				{
					// On failure the code counts the failure, resets the request, clears cloudReachable
					// and commitCount, and then pings to recompute cloudReachable.
					StatisticsData.getInstance(mContext).cloudInputFailCount++;
					resetRequestState();
					SogouIME.cloudReachable = false;
					SogouIME.commitCount = 0;
					updateCloudStatus();
				}
			}
			// 云输入不作业了　就调用刷新
			else
			{
				SogouIME.instance.flushStatsIfIdle();
			}
		}
		else if (curentRequest.getType() == 302)
		{
			updateCloudStatus();
		}

	}

	private void updateCloudStatus()
	{
		// cloudReachable is true only after a successful ping.
		if (Environment.pingHost(errorHint))
		{
			SogouIME.cloudReachable = true;
			SogouIME.instance.checkNetworkState();
		}
		else
		{
			SogouIME.cloudReachable = false;
		}
	}

	/**
	 * 回调接口，取消任务
	 */
	public void onCancel(HttpClient httpClient, BackgroundTask currentRequest)
	{
		// Unlike the base, cancel stops the download instead of disconnecting and never notifies
		// the foreground listener.
		if (mHttpHelper != null)
			mHttpHelper.cancelDownload();
		done = false;
		SogouIME.instance.flushStatsIfIdle();
	}

	/**
	 * 回调接口，任务失败
	 */
	public void onError(HttpClient httpClient, BackgroundTask currentRequest)
	{
		resetRequestState();
	}

	/**
	 * Marks the bound task with status 1, stops any download and asks the IME for a stats refresh,
	 * skipping each step whose target is null.
	 */
	public void resetRequestState()
	{
		done = false;
		if (mRequest != null)
			mRequest.addStatus(1);
		if (mHttpHelper != null)
			mHttpHelper.cancelDownload();
		if (SogouIME.instance != null)
			SogouIME.instance.requestStatsRefresh();
	}

	private void logDebug(String str)
	{

	}
}

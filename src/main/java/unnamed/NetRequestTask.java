package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * A download request that can be stopped, reset for another run, and whose notice can be removed;
 * it follows its transfer in percent.
 */
public class NetRequestTask extends BaseNetRequest implements TransferListener
{
	protected int notificationId;
	protected int progress;

	public NetRequestTask(Context context)
	{
		super(context);
	}

	public void cancel()
	{
		if (mHttpHelper != null)
			mHttpHelper.cancelDownload();
		if (mRequest != null)
			mRequest.setCanceled(true);
	}

	public void reset()
	{
		done = false;
		mResult = 0;
	}

	public void cancelNotification()
	{
		((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
	}

	public int getProgress()
	{
		return progress;
	}

	/** The transfer reached a new whole percent. */
	protected void onPercent(int percent)
	{
	}

	public void onStartTransfer(int totalLength)
	{
		progress = 0;
	}

	public void onTransfer(int current, int total)
	{
		int percent = total > 0 ? (int) (100L * current / total) : 0;
		if (percent != progress)
		{
			progress = percent;
			onPercent(percent);
		}
	}

	public void onFinishTransfer(int current, int total)
	{
		progress = 100;
	}
}

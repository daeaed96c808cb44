package unnamed;

import android.content.Context;

import java.util.Map;

import org.apache.http.client.HttpClient;

/**
 * One pingback: the event's address (by event id), the segment appended to it, and the form
 * fields or bytes it carries.
 */
public class PingbackRequest extends BaseNetRequest
{
	private final int eventId;
	private final String segment;
	private final Map<String, String> options;
	private final byte[] bytes;

	public PingbackRequest(Context context, int eventId, String segment)
	{
		this(context, eventId, segment, null, null);
	}

	public PingbackRequest(Context context, int eventId, String segment, Map<String, String> options)
	{
		this(context, eventId, segment, options, null);
	}

	public PingbackRequest(Context context, int eventId, String segment, byte[] bytes)
	{
		this(context, eventId, segment, null, bytes);
	}

	private PingbackRequest(Context context, int eventId, String segment, Map<String, String> options, byte[] bytes)
	{
		super(context);
		this.eventId = eventId;
		this.segment = segment;
		this.options = options;
		this.bytes = bytes;
		mHttpHelper = new InternetConnection(mContext, null);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.sendRequest(eventId, segment, options, bytes, encryptor());
		done = mResult == 200;
	}
}

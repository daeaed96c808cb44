/*
 * Sends text typed in the input method to cloud services and turns the binary replies into
 * correction suggestions or quick-reply words. The caller's text is debounced through the handler
 * and packed into a length-prefixed UTF-16 packet with an XOR check byte. The packet is handed to
 * a SendRunnable on a cached thread pool, while postRequest and postEncryptedRequest do the HTTP
 * work. A successful reply returns to the handler thread as an HttpReply. There it is parsed,
 * filtered by request time, cached per query text and handed to the registered listener. Parsing,
 * the per-text cache and the last reply time are all handled on the handler thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CloudQueryHelper {

	// Debug logging is disabled.
	private static void log(String message) {
	}
	
	/**
	 * Package-level entry to the no-op logger, used by HelperHandler.
	 */
	static void logDebug(String message) {
		log(message);
	}
	
	/**
	 * Handler what code for queued spell-check text, and also the request type that travels in
	 * arg1 and is passed down to the HTTP senders, where it picks the URL and parameters.
	 */
	final static int Msg_Send_Valid_Body = 30001;

	/**
	 * Same dual role for quick-reply text; any type other than Msg_Send_Valid_Body is treated as a
	 * reply request.
	 */
	final static int Msg_Send_Reply_Body = 30002;

	/**
	 * Posted by the senders with arg1 holding the request type and obj an HttpReply.
	 */
	static final int Msg_Send_Request_Succ = 10000;

	/**
	 * Sent only by postRequest when the request throws; the handler just logs it.
	 */
	static final int Msg_Send_Request_Fail = 20000;

	private static final String QUERY_VALID_URL = "http://203.0.113.10/check.php?";
	private static final String QUERY_REPLY_URL = "http://replies.example/reply.php?h=123456789" +
					"&v=6.5&ip=0.0.0.0&app=com.android.mms&long=116.339&lat=39.998&tel_num=122335544&oem=miui";

	public static String messageQueryParams = "h=123456789" +
					"&v=6.5&ip=0.0.0.0&app=com.android.mms&type=message&long=116.339&lat=39.998";
	
	/**
	 * Sent as the query parameters of reply requests on the encrypted path.
	 */
	public static String quickTypeParams = "h=123456789" +
				"&v=6.5&ip=0.0.0.0&app=com.android.mms&long=116.339&lat=39.998&tel_num=122335544&oem=miui";
	
	/**
	 * Per-text cache of spell-check results, keyed by the exact text sent; holds the entry at
	 * index 2 of a parsed reply or emptyItem, and is created on first save.
	 */
	private HashMap<String, TextCorrection> localItems;

	/**
	 * Filled by updateProxy; stays zero, with a null host, on Wi-Fi.
	 */
	private static int proxyPort = 0;

	private static String proxyHost;

	private static CloudQueryHelper instance;

	/**
	 * Cached pool, so each submitted request starts at once on an idle or new thread.
	 */
	ExecutorService executor;

	ReplyListener replyListener;
	
	/**
	 * Receives spell-check suggestions; replaced by every sendValidRequest that passes the
	 * connectivity check.
	 */
	InputSession validListener;
	
	/**
	 * Shared plain client for postRequest, built lazily under the class lock.
	 */
	private static HttpClient httpClient;

	private static HttpClient proxyHttpClient;
	
	private Handler handler;
	
	/**
	 * Start time of the newest spell-check reply accepted; replies that arrive later from requests
	 * started earlier are dropped against it.
	 */
	private long lastValidTime = 0;

	/**
	 * Lazily creates the shared helper under the class lock; the constructor builds a Handler
	 * bound to the calling thread's Looper, so the first call must come from a thread that has
	 * one.
	 */
	public static final synchronized CloudQueryHelper getInstance() {
		if (instance == null) instance = new CloudQueryHelper();
		return instance;
	}

	/**
	 * Sentinel cached for texts whose reply held no correction, so a repeat query answers null
	 * without a request.
	 */
	private static TextCorrection emptyItem = new TextCorrection();

	public CloudQueryHelper() {
		executor = Executors.newCachedThreadPool();
		handler = new HelperHandler(this);
	}

	/**
	 * Routes a successful reply by arg1, the request type: spell-check results go through the time
	 * filter and cache, and everything else is read as quick-reply data.
	 */
	protected void onReplyMessage(Message msg) {
		log("parseRespondData In");
		if (msg.arg1 == Msg_Send_Valid_Body) {
			processValidHttpData(msg.obj);
		} else {
			processReplyHttpData(msg.obj);
		}
	}

	/**
	 * The first byte is the text length plus four; GBK text starts at offset 2 and the byte after
	 * it is the id. Example: body[0]=9 gives len 5, text in bytes 2 to 6, id at byte 7, so the
	 * body needs at least 8 bytes. A zero, missing or negative first byte (values above 127 read
	 * as negative) gives null.
	 */
	private ParsedReply parseReplyData(byte[] body) throws UnsupportedEncodingException {
		log("parseReplyHttpData In");
		ParsedReply result = null;
		if (body == null || body.length == 0 || (body.length > 0 && body[0] == 0)) {
			log("parseReplyHttpData No Data!!!!!!!!!!!!!!!");
		} else {
			int len = body[0] - 4;
			if (len > 0 && len + 2 < body.length) {
				String word = new String(body, 2, len, "gbk");
				int id = body[len + 2];
				log("parseReplyHttpData word=" + word + " id=" + id);
				if (!TextUtils.isEmpty(word)) {
					result = new ParsedReply();
					// Several replies come back tab-separated in one string.
					result.words = word.split("\t");
					result.id = (byte) id;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike the spell-check path there is no time filter or caching here; a null result or a
	 * missing listener drops the reply.
	 */
	private void processReplyHttpData(Object obj) {
		log("processReplyHttpData In");
		ParsedReply results = null;
		HttpReply reply = (HttpReply) obj;
		String source = reply.body;
		byte[] body = reply.data;
		try {
			results = parseReplyData(body);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (results != null && replyListener != null) {
			replyListener.onReply(results);
		}
	}

	/**
	 * Runs on the handler thread. Spell-check text already seen is answered from localItems in the
	 * shape parseValidHttpData produces: two blank leading entries, then the correction. Other
	 * text is encoded and submitted.
	 */
	protected void processSendRequest(String body, int type) {
		log("processSendRequest body=" + body + "what=" + type);
		if (TextUtils.isEmpty(body)) return;
		if (type == Msg_Send_Valid_Body && localItems != null) {
			TextCorrection item = localItems.get(body);
			if (item != null) {
				if (!item.equals(emptyItem)) {
					log("processSendRequest LOCAL ITEM");
					ArrayList<TextCorrection> list = new ArrayList<TextCorrection>();
					TextCorrection tmpItem = new TextCorrection();
					tmpItem.source = "";
					list.add(tmpItem);
					list.add(tmpItem);
					list.add(item);
					processValidHttpData(list);
				} else {
					// A cached empty result means the server found nothing, so the listener gets
					// null at once.
					validListener.onSuggestions(null);
				}
				return;
			}
		}

		// Packet: the two-byte length (low byte first), then each UTF-16 word (BOM dropped) behind its two-byte
		// length, then a XOR check byte: two bytes for each char of the body (a '#' gives its two to the next
		// word's length) and five more
		int inx = 2;
		// Example: for "a#b" each word encodes to 4 bytes (2 of BOM, 2 of char), so inx goes 2, 6,
		// 10; the length field is 11 and the array of 2*3+5 = 11 bytes is filled exactly.
		byte[] temp = new byte[2 * body.length() + 5];
		// split drops trailing empty strings, and an empty word encodes to no bytes and is
		// skipped, so "#" alone yields no words.
		String[] items = body.split("#");
		for (int i = 0; i < items.length; i++) {
			String word = items[i];
			byte[] wordBody = null;

			try {
				// Java's UTF-16 encoder writes a big-endian byte order mark first, which the copy
				// loop skips by starting at index 2.
				wordBody = word.getBytes("utf16");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (wordBody != null && wordBody.length > 0) {
				addStringHeader(temp, inx, wordBody);
				inx += 2;
				for (int j = 2; j < wordBody.length; j++) {
					temp[inx + j - 2] = wordBody[j];
				}
				inx += wordBody.length - 2;
			}
		}

		// With no encoded word the two length bytes stay zero and a bare two-byte packet is sent.
		if (inx > 2) {
			// The length counts the check byte too and is stored low byte first.
			temp[0] = Integer.valueOf(inx + 1).byteValue();
			temp[1] = Integer.valueOf((inx + 1) >> 8).byteValue();
			// The check byte must be written last because it XORs every earlier byte, header
			// included.
			addCheckValue(temp, inx);
			inx += 1;
		}

		// Trims temp to the bytes actually written.
		byte[] requestByte = new byte[inx];
		for (int i = 0; i < inx; i++) {
			requestByte[i] = temp[i];
		}

		submitRequest(body, requestByte, type);
	}

	/**
	 * Writes the word's byte length without its BOM, low byte first; a 6-byte encoding gives 4, 0.
	 */
	private void addStringHeader(byte[] temp, int inx, byte[] wordBody) {
		log("addStringHeader In");
		temp[inx] = Integer.valueOf(wordBody.length - 2).byteValue();
		temp[inx + 1] = Integer.valueOf((wordBody.length - 2) >> 8).byteValue();
	}

	/**
	 * XORs bytes 0 to inx-1 and stores the result at inx, which the caller then counts in.
	 */
	private void addCheckValue(byte[] temp, int inx) {
		log("addCheckValue inx=" + inx);
		int check = 0;
		for (int i = 0; i < inx; i++) {
			check ^= temp[i];
		}
		log("addCheckValue check=" + Integer.toHexString(check));
		temp[inx] = Integer.valueOf(check).byteValue();
	}

	/**
	 * Accepts either an HttpReply from the network or a prebuilt list from the local cache; only
	 * network results are cached, keyed by the request text carried in reply.body.
	 */
	private void processValidHttpData(Object obj) {
		log("processValidHttpData In");
		ArrayList<TextCorrection> results = null;
		String source = null;
		if (obj instanceof HttpReply) {
			log("processValidHttpData going to parse");
			HttpReply reply = (HttpReply) obj;
			source = reply.body;
			// Replies older than the last handled one are dropped
			if (reply.time < lastValidTime) return;
			// Equal times pass, so two replies stamped in the same millisecond are both delivered.
			lastValidTime = reply.time;
			byte[] body = reply.data;
			try {
				results = parseValidHttpData(body);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if (obj instanceof ArrayList) {
			log("processValidHttpData local item");
			results = (ArrayList<TextCorrection>) obj;
		}

		if (results != null && validListener != null) {
			if (source != null) {
				saveLocalValidItem(source, results);
			}

			validListener.onSuggestions(results);
		}
	}

	/**
	 * Keeps the entry at index 2, where the first correction lands when both leading slots are
	 * filled, or emptyItem when the list is shorter; a later reply for the same text overwrites
	 * it.
	 */
	private void saveLocalValidItem(String body, ArrayList<TextCorrection> results) {
		log("saveLocalValidItem In");
		if (localItems == null) {
			localItems = new HashMap<String, TextCorrection>();
		}

		if (results.size() > 2) {
			log("saveLocalValidItem put body=" + body + " list");
			localItems.put(body, results.get(2));
		} else {
			localItems.put(body, emptyItem);
		}
	}

	/**
	 * Byte 2 is the byte length of a UTF-16 word at offset 4, followed by a GBK link, then a
	 * correction count, each behind a two-byte field of which only the low byte is read, so values
	 * above 127 come out negative. Each correction holds byte position, byte length, source and
	 * corrected text. Every read is bounds-checked with fits and any overrun returns null.
	 */
	protected ArrayList<TextCorrection> parseValidHttpData(byte[] body) throws UnsupportedEncodingException {
		log("parseValidHttpData In");
		int size;
		// body[0] is the payload length; the packet is three bytes longer
		if (body == null || body.length == 0 || (body.length > 0 && body[0] <= 0) || body.length != body[0] + 3) {
			log("parseValidHttpData No / Error Data!!!!!!!!!!!!!!!");
			return null;
		} else {
			ArrayList<TextCorrection> results = new ArrayList<TextCorrection>();
			int inx = 4;
			size = body[2];
			log("parseValidHttpData--data-len=" + body.length + " wordLen=" + size);
			// A zero or negative word length puts two blank entries in front so corrections still
			// start at index 2.
			if (size > 0) {
				// An odd length needs one extra byte because the swap works on whole pairs.
				if (!fits(body, inx, size + (size & 1))) return null;
				// The bytes come in little-endian; swapping makes them big-endian, which Java's
				// UTF-16 decoder assumes when no BOM is present.
				swapAdjacentBytes(body, inx, size);
				String word = new String(body, inx, size, "utf16");
				log("parseValidHttpData print word =" + word);
				inx += size;
				if (!TextUtils.isEmpty(word)) {
					TextCorrection item = new TextCorrection();
					item.source = word;
					results.add(item);
				}
				if (!fits(body, inx, 1)) return null;
				size = body[inx];
				// The length field is two bytes wide; only its low byte is read.
				inx += 2;
				if (size < 0 || !fits(body, inx, size)) return null;
				word = new String(body, inx, size, "gbk");
				log("parseValidHttpData print wordLink =" + word);
				inx += size;
				if (!TextUtils.isEmpty(word)) {
					TextCorrection item = new TextCorrection();
					item.source = word;
					results.add(item);
				}
			} else {
				TextCorrection item = new TextCorrection();
				item.source = "";
				results.add(item);
				results.add(item);
			}

			if (!fits(body, inx, 1)) return null;
			int count = body[inx];
			inx += 2;
			log("parseValidHttpData[2]--data-len=" + body.length + " size=" + count);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					TextCorrection item = new TextCorrection();
						if (!fits(body, inx, 1)) return null;
						// Byte counts become char counts: a position byte of 6 gives char 3.
						item.position = body[inx] / 2;
						inx += 2;
						if (!fits(body, inx, 1)) return null;
						size = body[inx];
						item.length = size / 2;
						inx += 2;
						if (size < 0 || !fits(body, inx, size + (size & 1))) return null;
						swapAdjacentBytes(body, inx, size);
						String word = new String(body, inx, size, "utf16");
						log("parseValidHttpData print item1 =" + word);
				        inx += size;
						if (!fits(body, inx, 1)) return null;
						size = body[inx];
						inx += 2;
						if (size < 0 || !fits(body, inx, size + (size & 1))) return null;
						swapAdjacentBytes(body, inx, size);
				        String corrected = new String(body, inx, size, "utf16");
						log("parseValidHttpData print item2 =" + corrected);
						// An entry with either text empty is skipped, but inx still moves past it.
						if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(corrected)) {
					  item.source = word;
						item.corrected = corrected;
						log("parseValidHttpData print item.mPos =" + item.position);
						log("parseValidHttpData print item.mLen =" + item.length);
						log("parseValidHttpData print item.mSource =" + item.source);
						log("parseValidHttpData print item.mCorrected =" + item.corrected);

						results.add(item);
						}
						inx += size;
				}
			}

			return results;
		}
	}

	/**
	 * True when count bytes from offset lie inside data; every bounded read in the parser goes
	 * through it.
	 */
	private static boolean fits(byte[] data, int offset, int count) {
		return offset >= 0 && count >= 0 && offset + count <= data.length;
	}

	// Swaps each pair of bytes in place, turning big-endian UTF-16 into little-endian and back
	public void swapAdjacentBytes(byte[] value, int offset, int count) {
		// For an odd count the last step also swaps the byte just past the range.
		for (int i = 0; i < count; i += 2) {
			byte first = value[i + offset];
			value[i + offset] = value[i + 1 + offset];
			value[i + 1 + offset] = first;
		}
	}

	/**
	 * Returns true as soon as the runnable is queued; the outcome arrives later as a handler
	 * message, or not at all.
	 */
	public boolean submitRequest(String body, byte[] requestBody, int type) {
		executor.execute(new SendRunnable(this, body, requestBody, type));
		return true;
	}
	
	/**
	 * Builds the spell-check query from device id, version, current editor package and input mode,
	 * or returns empty when no IME instance exists. Unlisted IME types, and pinyin with keyboard
	 * types other than 1, 2, 4 and 5, leave ime_type or key_type null, which is appended as the
	 * text "null".
	 */
	private String buildSpellerParams() {
		StringBuffer sB = new StringBuffer();
		if (SogouIME.instance == null) return sB.toString();
		sB.append("h=")
			.append(SettingManager.getInstance(SogouIME.instance.getApplicationContext()).getDeviceIdentifier())
			.append("&v=")
			.append(SettingManager.getInstance(SogouIME.instance.getApplicationContext()).getVersionName());
		String ime_type = null;
		String key_type = null;
		EditorInfo ed = SogouIME.instance.getCurrentInputEditorInfo();
		if (ed != null) {
			sB.append("&app=").append(ed.packageName);
		}
		sB.append("&type=").append("xiaomi_oem");
		
		switch (SogouIME.instance.getImeType()) {
		case 0:
			ime_type="en";
			key_type="qwerty";
			break;
		case 2:
			ime_type="pinyin";
			switch (SogouIME.instance.getKeyboardType()) {
			case 1:
			case 5:
				key_type = "9_key";
				break;
			case 2:
			case 4:
				key_type = "qwerty";
				break;
			}
			break;
		case 7: 
			ime_type = "wubi";
			key_type="qwerty";
			break;
		case 3:
			ime_type="bihua";
			key_type="9_key";
			break;
		case -1:
			ime_type="digit";
			key_type="digit";
			break;
		case 4:
		case 5:
			ime_type="hand_writing";
			key_type="hand_writing";
			break;
		}
		sB.append("&ime_type=").append(ime_type);
		sB.append("&key_type=").append(key_type);
		
		return sB.toString();
	}

	/**
	 * Sends through a relay URL taken from the network settings: the strategy wraps the real
	 * target URL, its query parameters and the packet into a string body, and decodes the reply
	 * stream. The reply is buffered whole and posted as Msg_Send_Request_Succ; a non-200 status, a
	 * failed decode or any exception ends without a message.
	 */
	final void postEncryptedRequest(String tag, byte[] body, int type,
			EncryptStrategy strategy) {
		log("postEncryptWallQuest body=" + body + "what=" + type);

		BufferedInputStream bin = null;
		ByteArrayOutputStream bout = null;
		InputStream in = null;

		String url = NetWorkSettingInfoManager.getInstance(SogouIME.instance).getRequestUrl(107);
		HttpPost httpPost = null;
		try {
			URI uri = new URI(url);
			HttpPost post = new HttpPost();
			post.setURI(uri);
			httpPost = post;
			log("Encrypt-URL=" + url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		if (httpPost == null) {
			log("httpPost---create failed!!!");
		} else {
			HttpParams httpRequestParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpRequestParameters,
					20000);
			httpPost.setParams(httpRequestParameters);
			// Stamped before sending so processValidHttpData can order replies by request start.
			long time = System.currentTimeMillis();
			String realurl;
			String postParam;
			if (type == Msg_Send_Valid_Body) {
				realurl = "http://spellcheck.example/check.php";
				postParam = buildSpellerParams();
			} else {
				realurl = "http://replies.example/reply.php";
				postParam = quickTypeParams;
			}
			log("encrypt--Realhost=" + realurl + " PostParams=" + postParam);
			String encodeBody = strategy.encodePostData(realurl, postParam, body);
			log("encodePostData = " + encodeBody);
			StringEntity postBody = null;
		
			try {
				postBody = new StringEntity(encodeBody);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			if (postBody == null) {
				log("encrypted-entity create failed!!!");
			}
			httpPost.setEntity(postBody);
			log("Check httpPost info -- " + httpPost.toString());

			HttpResponse response = null;
			try {
				// Uses the proxy-aware client, unlike postRequest.
				response = getProxyHttpClient().execute(httpPost);
				log("postEncryptQuest response code ="
						+ response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() != 200) {
					if (response.getEntity() != null) response.getEntity().consumeContent();
					StreamUtil.closeStream(null);
					StreamUtil.closeStream(null);
					StreamUtil.closeStream(null);
					return;
				}

				// A decode failure leaves in null and takes the early return below.
				try {
					in = strategy.decodeStream(response.getEntity().getContent(), null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (in == null) {
					if (response.getEntity() != null) response.getEntity().consumeContent();
					StreamUtil.closeStream(null);
					StreamUtil.closeStream(null);
					StreamUtil.closeStream(in);
					return;
				} else {
					bin = new BufferedInputStream(in);
					int len = 0;

					Header[] headers = response
							.getHeaders("Content-Length");
					if (headers != null && headers.length > 0
							&& headers[0] != null) {
						// Content-Length only sizes the buffer; a non-numeric value throws, which
						// the Throwable clause swallows.
						len = Integer.parseInt(headers[0].getValue());
					} else {
						len = bin.available();
					}
					bout = new ByteArrayOutputStream(Math.max(len, 0));
					byte[] chunk = new byte[1024];
					int n;
					while ((n = bin.read(chunk)) != -1) {
						bout.write(chunk, 0, n);
					}
					bout.flush();
					byte[] reply = bout.toByteArray();
					log("Encrypt--Server reponse body =" + new String(reply));
					Message msg = new Message();
					msg.arg1 = type;
					msg.what = Msg_Send_Request_Succ;
					HttpReply reply2 = new HttpReply();
					reply2.time = time;
					reply2.body = tag;
					reply2.data = reply;
					msg.obj = reply2;
					this.handler.sendMessage(msg);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			} catch (Throwable e) {
				// Any other failure drops the request silently
			} finally {
				// Also runs after the early returns, closing whatever streams were opened.
				StreamUtil.closeStream(bout);
				StreamUtil.closeStream(bin);
				StreamUtil.closeStream(in);
			}
		}
	}

	/**
	 * Spell-check packets go to the resource URL with buildSpellerParams appended, all others to
	 * QUERY_REPLY_URL. A 200 reply is read whole and posted as Msg_Send_Request_Succ. Other
	 * statuses only drain the entity, and an exception posts Msg_Send_Request_Fail.
	 */
	final void postRequest(String tag, byte[] body, int type) {
		log("postHttpQuest body=" + body + "what=" + type);

		String url;
		if (type == Msg_Send_Valid_Body) {
			url = SogouAppApplication.mAppContxet.getString(R.string.cloud_check_url);
			String mPostParam = buildSpellerParams();
			url += mPostParam;
		} else {
			url = QUERY_REPLY_URL;
		}
		
		HttpPost httpPost = new HttpPost(url);
		HttpParams httpRequestParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpRequestParameters, 20000);
		httpPost.setParams(httpRequestParameters);
		long time = System.currentTimeMillis();

		HttpResponse httpResponse;
		try {
			ByteArrayEntity entity = new ByteArrayEntity(body);
			httpPost.setEntity(entity);
			httpResponse = getHttpClient().execute(httpPost);
			log("postQuest response code ="
					+ httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				byte[] reply = EntityUtils.toByteArray(httpResponse.getEntity());
				log("Server reponse body =" + new String(reply));
				Message msg = new Message();
				msg.arg1 = type;
				msg.what = Msg_Send_Request_Succ;
				HttpReply reply2 = new HttpReply();
				reply2.time = time;
				reply2.body = tag;
				reply2.data = reply;
				msg.obj = reply2;
				this.handler.sendMessage(msg);
			} else if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}
		} catch (Exception e) {
			log("Server reponse ERRORRRRRRRRRRRRRRRRRR");
			e.printStackTrace();
			this.handler.sendEmptyMessage(Msg_Send_Request_Fail);
		}

	}

	/**
	 * One client shared by all worker threads, hence the thread-safe connection manager; only the
	 * http scheme on port 80 is registered.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(params,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 20000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			final int CONNECTION_TIMEOUT = 1000;
			// How long to wait for a free pooled connection, separate from the connect timeout
			// above.
			ConnManagerParams.setTimeout(params, CONNECTION_TIMEOUT);
			final int SOCKET_BUFFER_SIZE = 8 * 1024;
			HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);

			HttpProtocolParams.setUseExpectContinue(params, true);
			SchemeRegistry supportedSchemes = new SchemeRegistry();
			supportedSchemes.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, supportedSchemes);

			httpClient = new DefaultHttpClient(ccm, params);
		}

		return httpClient;
	}

	/**
	 * Client for the encrypted path; the proxy is chosen once, when it is first built, and kept
	 * from then on.
	 */
	public static synchronized HttpClient getProxyHttpClient() {
		if (proxyHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 20000;
			HttpConnectionParams.setConnectionTimeout(params,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 20000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			final int SOCKET_BUFFER_SIZE = 8 * 1024;
			HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);

			if (updateProxy()) {
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
						proxyHost, proxyPort, "http"));
			}
			proxyHttpClient = new DefaultHttpClient(params);
		}
		return proxyHttpClient;
	}

	/**
	 * Clears the proxy on Wi-Fi and reads the carrier default otherwise. Returns true only when an
	 * active network exists with a non-empty host and a non-zero port; with no active network the
	 * fields keep their old values.
	 */
	private static boolean updateProxy() {
		boolean inProxy = false;
		ConnectivityManager cm = (ConnectivityManager) SogouIME.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				proxyPort = 0;
				proxyHost = null;
			} else {
				proxyHost = Proxy.getDefaultHost();
				proxyPort = Proxy.getDefaultPort();
			}
			log("[[getProxy]] host = " + proxyHost + " port = " + proxyPort);
			inProxy = !TextUtils.isEmpty(proxyHost) && proxyPort != 0;
		}
		return inProxy;
	}

	/**
	 * Debounces spell-check requests: each call cancels the pending one and re-posts after 100 ms,
	 * so rapid typing sends only the last text. Nothing is queued while offline.
	 */
	public void sendValidRequest(String word, InputSession listener) {
		  log("sendValidRequest In");
	      if (checkConnStatus()) {
	    	  this.validListener = listener;
	    	  this.handler.removeMessages(Msg_Send_Valid_Body);
	          Message msg = this.handler.obtainMessage(Msg_Send_Valid_Body, word);
	          this.handler.sendMessageDelayed(msg, 100);
	      }
	  }

	/**
	 * True on connected Wi-Fi, or on connected mobile data while Wi-Fi info exists but is neither
	 * connected nor connecting; with no Wi-Fi info, mobile alone gives false.
	 */
	private boolean checkConnStatus() {
		log("checkConnStatus In");
		boolean isWif, isMob;
		isWif = isMob = false;
		ConnectivityManager conMan = (ConnectivityManager) SogouAppApplication.mAppContxet
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo moblieInfo = conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
			log("checkConnStatus wifi");
			isWif = true;
		} else if (moblieInfo != null && moblieInfo.isConnected()
				&& mNetworkInfo != null
				&& !mNetworkInfo.isConnectedOrConnecting()) {
			log("checkConnStatus 2G/3G");
			isMob = true;
		}

		return isMob || isWif;
	}
}

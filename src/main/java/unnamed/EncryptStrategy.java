package unnamed;

import java.io.InputStream;

/**
 * How CloudQueryHelper.postEncryptedRequest wraps a query for the relay address (setting 107): the
 * post body naming the real address, its parameters and the packet, and the answer unwrapped.
 */
interface EncryptStrategy {
	String encodePostData(String url, String params, byte[] body);

	InputStream decodeStream(InputStream in, String key) throws Exception;
}

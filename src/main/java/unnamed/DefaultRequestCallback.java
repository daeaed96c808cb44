package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Wraps a request for the server's relay address and unwraps its reply (AppConfig.enabled): the
 * target address, the query and the body travel as form fields, the body in Base64; the reply
 * comes back in Base64.
 */
public class DefaultRequestCallback {

    public String encryptRequest(String url, String query, byte[] body) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("u=").append(URLEncoder.encode(url == null ? "" : url, "UTF-8"));
            sb.append("&q=").append(URLEncoder.encode(query == null ? "" : query, "UTF-8"));
            sb.append("&d=").append(URLEncoder.encode(
                    body == null ? "" : Base64.encodeToString(body, Base64.NO_WRAP), "UTF-8"));
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** null when the reply isn't Base64 */
    public byte[] decryptBytes(byte[] reply) {
        try {
            return Base64.decode(reply, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

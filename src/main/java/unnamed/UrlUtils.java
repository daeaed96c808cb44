package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL helpers of the mini browser.
 */
public class UrlUtils {

    /** A trimmed url; one without a scheme gets "http://". */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.length() > 0 && !url.contains("://") && !url.startsWith("javascript:")
                && !url.startsWith("about:") && !url.startsWith("data:")) {
            url = "http://" + url;
        }
        return url;
    }

    /** The parsed uri, or null for an empty string. */
    public static Uri parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url);
    }

    /** The last path segment of a url without its query, e.g. "b.apk" for "http://h/a/b.apk?x=1". */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? null : name;
    }

    /** The host of a url, or null when it has none. */
    public static String getDomain(String url) {
        Uri uri = parse(url);
        return uri == null ? null : uri.getHost();
    }
}

package unnamed;

import android.webkit.CookieManager;

/**
 * The browsing session of the mini browser: closing the browser drops its session cookies.
 */
public class BrowserSession {
    public static void clear() {
        CookieManager.getInstance().removeSessionCookies(null);
    }
}

package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Redirect handler for the Apache HTTP client that, besides the default cases, also follows 301
 * and 302, and strips the Host header from the owner's pending request first.
 */
class NoHostRedirectHandler extends DefaultRedirectHandler {
	final AppConfig owner;

	NoHostRedirectHandler(AppConfig owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean isRedirectRequested(HttpResponse response,
			HttpContext context) {
		boolean redirect = super.isRedirectRequested(response, context);

		int statusCode = response.getStatusLine().getStatusCode();
		if (redirect || statusCode == HttpStatus.SC_MOVED_PERMANENTLY
				|| statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
			// With no pending request, the redirect is still followed; only the header removal is
			// skipped.
			if (owner.request != null) {
				owner.request.removeHeaders("Host");
			}
			return true;
		}

		return false;
	}
}

/*
 * Implements the Apache HttpClient hostname-verifier interface by forwarding each of its four
 * verify overloads, unchanged, to the library's BROWSER_COMPATIBLE_HOSTNAME_VERIFIER, so every
 * host check follows that verifier's matching rules. CompatSSLSocketFactory installs it in its
 * constructor and calls the socket overload after creating each layered SSL socket.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

class CheckedHostnameVerifier implements X509HostnameVerifier {

	CheckedHostnameVerifier(CompatSSLSocketFactory outer) {
		this.outer = outer;
	}
	final CompatSSLSocketFactory outer;
	
	@Override
    public boolean verify(String host, SSLSession session) {
    	return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, session);
    }

	@Override
	public void verify(String host, SSLSocket ssl) throws IOException {
		// Throws SSLException, which is an IOException, when the peer certificate does not match
		// host; returning normally means the host was accepted.
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
	}

	@Override
	public void verify(String host, X509Certificate cert) throws SSLException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cert);
	}

	@Override
	public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
	}

}

/*
 * Adapts a JSSE TLS socket factory to HttpClient's SSLSocketFactory type, so HttpClient sockets
 * come from a TLS context that checks server chains through SystemTrustManager and hosts through
 * CheckedHostnameVerifier. getInstance creates one shared instance lazily. A layered socket is
 * wrapped over the existing connection and hostname-checked before it is returned.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class CompatSSLSocketFactory extends SSLSocketFactory {

	private javax.net.ssl.SSLSocketFactory delegate;
	/**
	 * Set by getInstance. It stays null if construction threw, and getInstance then returns null.
	 */
	private static CompatSSLSocketFactory instance;
	
	private CompatSSLSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super((KeyStore)null);
		SSLContext tls = SSLContext.getInstance("TLS");
		// No key managers and the default random source are passed, so only the server side is
		// checked, by SystemTrustManager.
		tls.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
		delegate = tls.getSocketFactory();
		setHostnameVerifier(new CheckedHostnameVerifier(this));
	}

	public static CompatSSLSocketFactory getInstance() {
		if (instance == null) {
			try {
				instance = new CompatSSLSocketFactory();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket (Socket socket, String host, int port, boolean autoClose) throws IOException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			forceHostname(socket, host);
		}
		SSLSocket sslSocket = (SSLSocket) delegate.createSocket(socket, host, port, autoClose);
		// Throws IOException on a host mismatch, so a socket that fails the check is never
		// returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
	private void forceHostname(Socket socket, String host) {
		try {
	        // Writes host into the private hostName field of the socket's remote InetAddress by
	        // reflection. Any failure, such as the field being absent, is printed and ignored.
	        Field field = InetAddress.class.getDeclaredField("hostName");
	        field.setAccessible(true);
	        field.set(socket.getInetAddress(), host);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

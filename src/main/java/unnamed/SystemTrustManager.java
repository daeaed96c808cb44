/*
 * Defers every trust check to the platform's default X509 trust manager, which is looked up afresh
 * on each call. CompatSSLSocketFactory installs it in its TLS context. A failed lookup surfaces as
 * CertificateException, so the chain checks reject, while getAcceptedIssuers falls back to an
 * empty array.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {

	public SystemTrustManager(CompatSSLSocketFactory outer) {
		this.outer = outer;
	}
	final CompatSSLSocketFactory outer;

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return systemManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemManager().checkServerTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemManager().checkClientTrusted(chain, authType);
    }

    // 使用系统默认的证书校验
    private static X509TrustManager systemManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("no X509TrustManager");
    }
}

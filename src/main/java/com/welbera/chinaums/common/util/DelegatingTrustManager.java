/*
 * X509 trust manager that passes both certificate checks and the issuer query to the platform's
 * default X509 trust manager. That manager is looked up once, at construction, from the default
 * TrustManagerFactory. If none is found, both checks throw CertificateException and an empty
 * issuer array is returned. SSLSocketFactoryEx installs it as the only trust manager of its TLS
 * context.
 */
package com.welbera.chinaums.common.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 使用系统默认的证书校验
class DelegatingTrustManager
  implements X509TrustManager
{
	final SSLSocketFactoryEx owner;
	private final X509TrustManager defaultTrustManager;

	DelegatingTrustManager(SSLSocketFactoryEx sslSocketFactoryEx)
	{
		this.owner = sslSocketFactoryEx;
		this.defaultTrustManager = findDefaultTrustManager();
	}

	private static X509TrustManager findDefaultTrustManager()
	{
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Reached when the algorithm lookup fails or no X509 manager is returned; the check
		// methods then reject every chain.
		return null;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers()
	{
		return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
	}
}

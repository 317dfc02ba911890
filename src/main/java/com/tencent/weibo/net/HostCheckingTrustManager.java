/*
 * Validates the server certificate chain of HTTPS connections in two steps. First, the first
 * certificate's subject must begin with a fixed common name. Then the whole chain must pass the
 * platform's default X509 trust manager, which is built fresh on each check. Client certificates
 * are not examined.
 */
package com.tencent.weibo.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.tencent.weibo.messages.ErrorMessages;

final class HostCheckingTrustManager
  implements X509TrustManager
{
  final HttpsSocketFactory delegate;

  HostCheckingTrustManager(HttpsSocketFactory delegate)
  {
    this.delegate = delegate;
  }

  public final void checkClientTrusted(X509Certificate[] chain, String authType)
  {
  }

  /**
   * Rejects a null chain, then requires the leaf certificate's subject to start with the
   * expected common name.
   */
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
  {
    if (chain == null)
    {
      throw new CertificateException(ErrorMessages.getMessage("2001"));
    }
    // Because of the k < 1 bound, only index 0 is examined. An empty chain skips the loop, leaves
    // j at 0 and ends in the second exception.
    int i = chain.length;
    int j = 0;
    for (int k = j; k < i && k < 1; k++)
    {
      if (chain[k].getSubjectDN().toString().startsWith("CN=open.t.qq.com,"))
      {
        j = 1;
        break;
      }
    }
    if (j == 0)
    {
      throw new CertificateException(ErrorMessages.getMessage("2002"));
    }
    // the expected subject alone can be forged, so the chain must also be trusted by the platform
    getDefaultTrustManager().checkServerTrusted(chain, authType);
  }

  public final X509Certificate[] getAcceptedIssuers()
  {
    return null;
  }

  /**
   * Initialising the factory with a null KeyStore makes it use the platform's default trust store,
   * and the first X509TrustManager it yields is returned. A lookup failure, or the absence of any
   * X509TrustManager, surfaces as CertificateException, so callers see a single exception type.
   */
  private static X509TrustManager getDefaultTrustManager() throws CertificateException
  {
    try
    {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager trustManager : factory.getTrustManagers())
      {
        if (trustManager instanceof X509TrustManager)
        {
          return (X509TrustManager) trustManager;
        }
      }
    }
    catch (GeneralSecurityException e)
    {
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager");
  }
}

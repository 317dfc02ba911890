/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext, set up with
 * a DelegatingTrustManager and no key managers. The layered createSocket wraps an existing socket,
 * then runs the inherited hostname verifier for the host, which throws on a mismatch.
 */
package com.welbera.chinaums.common.util;

import java.io.IOException;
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

class SSLSocketFactoryEx extends SSLSocketFactory
{

  SSLContext sslContext = SSLContext.getInstance("TLS");

  public SSLSocketFactoryEx(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    // The truststore goes to the superclass, but both createSocket overrides use sslContext
    // instead.
    super(truststore);
    TrustManager tm = new DelegatingTrustManager(this);
    this.sslContext.init(null, new TrustManager[] { tm }, null);
  }

  public Socket createSocket()
    throws IOException
  {
    return this.sslContext.getSocketFactory().createSocket();
  }

  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    getHostnameVerifier().verify(host, sslSocket);
    return sslSocket;
  }
}

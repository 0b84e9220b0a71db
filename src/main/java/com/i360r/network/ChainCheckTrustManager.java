package com.i360r.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TrustManager that rejects missing or empty server chains and otherwise
 * defers to the platform's default trust store.
 */
final class ChainCheckTrustManager implements X509TrustManager {


    final TlsSocketFactory owner;
    /**
     * Create a TrustManager for the given factory.
     *
     * @param owner The factory that is creating this TrustManager.
     */
    ChainCheckTrustManager(TlsSocketFactory owner) {
        this.owner = owner;
    }


    @Override
    public final void checkClientTrusted(X509Certificate[] chain,
            String authType)
            throws CertificateException {
        // client certificates are not checked
    }


    /**
     * A null chain and an empty chain are each rejected with their own message before the platform
     * is asked. Otherwise the default trust manager's verdict stands.
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain,
            String authType)
            throws CertificateException {
      if (chain == null) {
          throw new CertificateException("2001");
      }
      int n = chain.length;
      boolean pass = (n > 0);
      if (!pass)
          throw new CertificateException("2002");
      // A fresh default trust manager is looked up on every server check.
      defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate [] getAcceptedIssuers() {
        return null;
    }

    // Looks up the platform's default X509 trust manager.
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store. The first
            // X509TrustManager found is used. If the lookup fails or finds none, a
            // CertificateException is thrown, so the handshake fails.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

}

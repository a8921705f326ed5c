// Stand-in for the host IDE's certificate manager: the JDK's default trust store and trust manager.
package com.intellij.util.net.ssl;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import java.security.KeyStore;

public final class CertificateManager {
  /**
   * The JDK's own trust store file, not a store kept by the host.
   */
  public static final String DEFAULT_PATH = System.getProperty("java.home") + "/lib/security/cacerts";
  private static final CertificateManager INSTANCE = new CertificateManager();

  public static CertificateManager getInstance() {
    return INSTANCE;
  }

  public X509TrustManager getTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore)null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) return (X509TrustManager)manager;
      }
      throw new IllegalStateException("no X509 trust manager");
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}

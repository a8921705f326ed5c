package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

// The certificate store that CertPathVerifier hands to the path builder.
final class CertStoreAdapter extends CertStore {
  /**
   * The CertStore constructor is protected; this subclass lets a store be built from a given spi.
   */
  CertStoreAdapter(CertPathVerifier owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
    super(spi, provider, type, params);
  }
}

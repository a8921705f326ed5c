/*
 * Holds a certificate together with a certification path. The getters return exactly the
 * references given to the constructor, with no copy or null check.
 */
package com.jetbrains.codeWithMe.certificates;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

public final class VerificationResult {
  private final X509Certificate cert;
  private final CertPath certPath;

  public VerificationResult(X509Certificate cert, CertPath certPath) {
    this.cert = cert;
    this.certPath = certPath;
  }

  public X509Certificate getCert() {
    return cert;
  }

  public CertPath getCertPath() {
    return certPath;
  }
}

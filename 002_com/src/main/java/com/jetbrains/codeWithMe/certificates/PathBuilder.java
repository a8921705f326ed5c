/*
 * Adapts a given path-builder implementation to the standard CertPathBuilder API, using the
 * provider and algorithm name passed in.
 */
package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

// The PKIX path builder of CertPathVerifier.
final class PathBuilder extends CertPathBuilder {
  /**
   * The owner argument is accepted but not kept, so the builder holds no reference back to its
   * verifier.
   */
  PathBuilder(CertPathVerifier owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}

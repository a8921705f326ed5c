/*
 * Adapts a given path-validator implementation to the standard CertPathValidator API, using the
 * provider and algorithm name passed in.
 */
package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

// The PKIX path validator of CertPathVerifier.
final class PathValidator extends CertPathValidator {
  /**
   * The owner argument is accepted but not kept, so the validator holds no reference back to its
   * verifier.
   */
  PathValidator(CertPathVerifier owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}

package com.jetbrains.codeWithMe.certificates;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

// Collects the signed bytes of a licence key and checks its signature with the signer's key.
final class ByteSink {
  private Signature signature;

  /**
   * Must run before update or verifySignature, since signature stays null until then.
   */
  void init(PublicKey key) throws GeneralSecurityException {
    // SHA-256 is fixed and the key picks the rest, so an RSA key gives SHA256withRSA.
    signature = Signature.getInstance("SHA256with" + key.getAlgorithm());
    signature.initVerify(key);
  }

  void update(byte[] bytes, int offset, int length) throws GeneralSecurityException {
    signature.update(bytes, offset, length);
  }

  boolean verifySignature(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }
}

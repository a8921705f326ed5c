package com.jetbrains.thinclient.logging

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

object CertificateFingerprints {
  // The text of the certificate's extension of that OID; empty when the certificate has none.
  fun extensionValue(certificate: X509Certificate, oid: String): String {
    val raw = certificate.getExtensionValue(oid) ?: return ""
    // getExtensionValue returns the value wrapped in a DER octet string, so the inner bytes are
    // parsed as ASN.1; invalid ones throw.
    val inner = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(raw).octets)
    // Values that are not ASN.1 strings fall back to those inner bytes read as text in the default
    // charset.
    return (inner as? ASN1String)?.string ?: String(ASN1OctetString.getInstance(raw).octets)
  }
}

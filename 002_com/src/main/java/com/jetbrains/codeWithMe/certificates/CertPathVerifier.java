package com.jetbrains.codeWithMe.certificates;

import com.jetbrains.codeWithMe.model.ReflectionUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertPathVerifier {
  private static final String TEXT;
  private static final String LABEL;
  private static final String DESCRIPTION;
  private final Collection<byte[]> intermediates;
  private final byte[] encodedCertificate;
  private final boolean policyRequired;

  @NotNull
  public final VerificationResult buildAndValidate(byte[] rootCertificate, Collection<byte[]> clientCertificates, boolean allowHostNameMismatch) throws VerificationException {
    long key = 18733236576196L;
    try {
      try {
        CertificateFactory factory = (CertificateFactory) ReflectionUtil.method(6675650740618655325L, key)
          .invoke(null, ReflectionUtil.args(decrypt(1410837480 - (char) -8749, 1410706410 + (char) -8962, (int) key)));
        Collection<CRL> crls = (Collection<CRL>) ReflectionUtil.method(6675708545060990284L, key)
          .invoke(factory, ReflectionUtil.args(new ByteArrayInputStream((byte[]) ReflectionUtil.field(6522566113308860724L, key).get(this))));
        X509Certificate cert = (X509Certificate) ReflectionUtil.method(6675799464497205937L, key)
          .invoke(factory, ReflectionUtil.args(new ByteArrayInputStream(rootCertificate)));
        Set<X509Certificate> intermediateCerts = new HashSet<>();
        for (byte[] cert1 : (Collection<byte[]>) ReflectionUtil.field(6522632305960191638L, key).get(this)) {
          intermediateCerts.add((X509Certificate) ReflectionUtil.method(6675799464497205937L, key)
            .invoke(factory, ReflectionUtil.args(new ByteArrayInputStream(cert1))));
        }
        X509CertSelector certSelector = new X509CertSelector();
        ReflectionUtil.method(6675868192020240549L, key).invoke(certSelector, ReflectionUtil.args(cert));
        // Every intermediate becomes a trust anchor with no name constraints, so the builder stops
        // at an intermediate and never at the certificate parsed from rootCertificate.
        Set<TrustAnchor> trustAnchors = intermediateCerts.stream()
          .map(root -> new TrustAnchor(root, null))
          .collect(Collectors.toSet());
        PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors, certSelector);
        ReflectionUtil.method(6675931196763258097L, key).invoke(params, ReflectionUtil.args(false));
        // With allowHostNameMismatch false, no current-time window check runs here; the builder
        // only gets the date read from the certificate.
        if (!allowHostNameMismatch) {
          // the date read from the certificate is handed to the builder parameters
          ReflectionUtil.method(6676070490973745823L, key).invoke(params, ReflectionUtil.args(
            ReflectionUtil.method(6675968632983676107L, key).invoke(cert, ReflectionUtil.noArgs())));
        }
        else {
          // the validity period is checked against the current time
          Date now = new Date();
          Date notBefore = (Date) ReflectionUtil.method(6675968632983676107L, key).invoke(cert, ReflectionUtil.noArgs());
          // A null first date skips this check. Only a current time strictly before it fails.
          if (notBefore != null &&
              now.before((Date) ReflectionUtil.method(6675968632983676107L, key).invoke(cert, ReflectionUtil.noArgs()))) {
            throw propagate(new VerificationException(decrypt(1410837480 - (char) -8748, 1410706410 + (char) -769, (int) key)));
          }
          Date notAfter = (Date) ReflectionUtil.method(6648517133747764007L, key).invoke(cert, ReflectionUtil.noArgs());
          // Because the test is !before, a current time equal to the second date already counts as
          // outside the window. A null date skips the check.
          if (notAfter != null &&
              !now.before((Date) ReflectionUtil.method(6648517133747764007L, key).invoke(cert, ReflectionUtil.noArgs()))) {
            throw propagate(new VerificationException(decrypt(1410837480 - (char) -8755, 1410706410 + (char) -6230, (int) key)));
          }
        }
        Set<Certificate> certStoreCertificates;
        // An empty list gives an immutable one-element set. Otherwise the set is mutable and still
        // holds cert first, so the store always contains cert.
        if (clientCertificates.isEmpty()) {
          certStoreCertificates = Collections.singleton(cert);
        } else {
          certStoreCertificates = new HashSet<>();
          certStoreCertificates.add(cert);
          for (byte[] intCert : clientCertificates) {
            Certificate interCert = (Certificate) ReflectionUtil.method(6675799464497205937L, key)
              .invoke(factory, ReflectionUtil.args(new ByteArrayInputStream(intCert)));
            // Certificates that are already trust anchors stay out of the store. This also keeps
            // them out of the revocation loop below. Equality here is X509Certificate equality.
            if (!intermediateCerts.contains(interCert)) {
              certStoreCertificates.add(interCert);
            }
          }
        }
        // The store holds only cert and the extra client certificates. The builder can reach the
        // intermediates only as trust anchors.
        CollectionCertStoreParameters cSP = new CollectionCertStoreParameters(certStoreCertificates);
        CertStoreCollectionSpi params2 = new CertStoreCollectionSpi(cSP);
        ReflectionUtil.method(6676117165772979124L, key).invoke(params, ReflectionUtil.args(new CertStoreAdapter(this, params2,
                                                    (BouncyCastleProvider) ReflectionUtil.field(6522721480946983338L, key).get(null),
                                                    decrypt(1410837480 - (char) -8754, -1410706410 + -(char) -6198, (int) key),
                                                    cSP)));
        PKIXCertPathBuilderSpi pathBuilder = new PKIXCertPathBuilderSpi();
        PathBuilder builder =
          new PathBuilder(this, pathBuilder, (BouncyCastleProvider) ReflectionUtil.field(6522721480946983338L, key).get(null),
                          decrypt(1410837480 - (char) -8753, 1410706410 + (char) -3992, (int) key));
        PKIXCertPathValidatorSpi validator = new PKIXCertPathValidatorSpi();
        PathValidator validatorPath =
          new PathValidator(this, validator, (BouncyCastleProvider) ReflectionUtil.field(6522721480946983338L, key).get(null),
                            decrypt(1410837480 - (char) -8752, -1410837480 - -(char) -5363, (int) key));
        Object result = ReflectionUtil.method(6676191146251652305L, key).invoke(builder, ReflectionUtil.args(params));
        CertPath certPath = (CertPath) ReflectionUtil.method(6676247987120257747L, key).invoke(result, ReflectionUtil.noArgs());
        CertPathValidatorResult certValidatorResult = null;
        // A null path leaves the result null, which the next check turns into a
        // VerificationException rather than a NullPointerException.
        if (certPath != null) {
          certValidatorResult = (CertPathValidatorResult) ReflectionUtil.method(6676316348132778208L, key)
            .invoke(validatorPath, ReflectionUtil.args(certPath, params));
        }
        if (certValidatorResult == null) {
          throw propagate(new VerificationException(decrypt(1410837480 - (char) -8759, 1410706410 + (char) -3229, (int) key)));
        }
        if (ReflectionUtil.field(6522779066699977264L, key).getBoolean(this)) {
          // the path has to hold a CA certificate whose common name matches the expected one
          boolean found = false;
          for (Certificate c : (List<Certificate>) ReflectionUtil.method(6676386281513604659L, key).invoke(certPath, ReflectionUtil.noArgs())) {
            if (c instanceof X509Certificate) {
              X509Certificate x509Cert = (X509Certificate) c;
              boolean[] keyUsage = (boolean[]) ReflectionUtil.method(6648712278929324530L, key).invoke(x509Cert, ReflectionUtil.noArgs());
              // Index 5 of the key usage array is keyCertSign. A null array means the extension is
              // absent, and such a certificate is not accepted as a signer here.
              boolean keyCertSign = keyUsage != null && keyUsage[5];
              int basicConstraints = (Integer) ReflectionUtil.method(6648733511561914479L, key).invoke(x509Cert, ReflectionUtil.noArgs());
              // Only certificates allowed to sign certificates and with a non-negative basic
              // constraints value take part in the name match.
              if (keyCertSign && basicConstraints >= 0) {
                X500Principal principal = (X500Principal) ReflectionUtil.method(6692141566765475581L, key).invoke(x509Cert, ReflectionUtil.noArgs());
                Object encodedName = ReflectionUtil.method(6648827095255148444L, key).invoke(null, ReflectionUtil.args(principal.getEncoded()));
                X500Name x500Name = (X500Name) ReflectionUtil.method(6690158540309586823L, key).invoke(null, ReflectionUtil.args(encodedName));
                for (RDN val : (RDN[]) ReflectionUtil.method(6648863039975517766L, key).invoke(x500Name, ReflectionUtil.args(BCStyle.CN))) {
                  for (AttributeTypeAndValue v : (AttributeTypeAndValue[]) ReflectionUtil.method(6648981606023025667L, key).invoke(val, ReflectionUtil.noArgs())) {
                    ASN1Encodable value = (ASN1Encodable) ReflectionUtil.method(6649044550779705366L, key).invoke(v, ReflectionUtil.noArgs());
                    // Only string-typed values are compared, so other encodings never match. One
                    // match in any qualifying certificate of the path is enough, and the loops
                    // keep running after it.
                    if (value instanceof ASN1String &&
                        decrypt(1410837480 - (char) -8758, 1410837480 - (char) -20326, (int) key)
                          .equals((String) ReflectionUtil.method(6649082506631110312L, key).invoke(value, ReflectionUtil.noArgs()))) {
                      found = true;
                    }
                  }
                }
              }
            }
          }
          if (!found) {
            throw propagate(new VerificationException(decrypt(1410837480 - (char) -8757, 1410706410 + (char) -10221, (int) key)));
          }
        }
        // Every CRL is checked against every store certificate, including cert. Trust anchors were
        // kept out of the store, so they are not checked.
        for (CRL crl : crls) {
          for (Certificate cert2 : certStoreCertificates) {
            // The first certificate any CRL reports ends verification. The order of the sets
            // decides which one that is.
            if ((Boolean) ReflectionUtil.method(6676459618017866907L, key).invoke(crl, ReflectionUtil.args(cert2))) {
              throw propagate(new VerificationException(decrypt(1410837480 - (char) -8756, -1410706410 + -(char) -4173, (int) key)));
            }
          }
        }
        return new VerificationResult(cert, certPath);
      } catch (InvocationTargetException e) {
        // failures of reflective calls are handled as the original exception
        throw e.getTargetException();
      }
    } catch (VerificationException e) {
      // Already-formed verification failures pass through as they are. Only other throwables get
      // the generic message.
      throw e;
    } catch (Throwable e) {
      // Despite the variable name, this holds the message, not the class. A null message is
      // appended as the text "null".
      String exceptionClass = e.getMessage();
      throw new VerificationException(decrypt(1410837480 - (char) -8731, -1410837480 - -(char) -1557, (int) key) + exceptionClass, e);
    }
  }
}

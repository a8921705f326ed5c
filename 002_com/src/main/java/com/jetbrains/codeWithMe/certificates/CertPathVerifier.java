/*
 * Builds and checks an X.509 certificate path with the Bouncy Castle PKIX builder and validator,
 * then adds its own checks for dates, the common name and CRLs. A verifier fixes three things at
 * construction: the encoded certificates that become trust anchors, one byte buffer holding the
 * CRLs, and a flag that asks for the common-name check. buildAndValidate parses every input with a
 * single CertificateFactory and registers the target and client certificates as a collection cert
 * store. It then builds a path, validates it, runs the optional checks and returns the target with
 * its path. Many JDK and Bouncy Castle calls are reached through ArgPacker lookups keyed by long
 * constants, so the cast on each call shows what comes back. Fixed strings come from decrypt,
 * which decodes each table entry once and caches it.
 */
package com.jetbrains.codeWithMe.certificates;

import com.jetbrains.codeWithMe.model.ArgPacker;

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
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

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

/**
 * All instance fields are final and set only by the constructors, so one verifier can run
 * buildAndValidate many times; every call parses its inputs afresh and keeps nothing between
 * calls.
 */
public class CertPathVerifier {
  private static final String TEXT;
  private static final String LABEL;
  private static final String DESCRIPTION;
  /**
   * Encoded certificates that buildAndValidate parses on every call and turns into trust anchors,
   * one anchor each; the constructor stores the collection it is given as it is.
   */
  private final Collection<byte[]> intermediates;
  /**
   * CRL encodings joined into one buffer by concatBytes at construction; buildAndValidate reads it
   * back as a stream of CRLs, so a malformed CRL is only reported when a verification runs.
   */
  private final byte[] encodedCertificate;
  /**
   * When true, buildAndValidate requires the built path to contain a CA-style certificate with an
   * expected common name; when false, that check is skipped.
   */
  private final boolean policyRequired;

  /**
   * Convenience form with no CRLs and no common-name requirement; the CRL buffer still holds the
   * suffix that concatBytes always appends.
   */
  public CertPathVerifier(Collection<byte[]> intermediates) {
    this(intermediates, Collections.emptyList(), false);
  }

  /**
   * Joins the CRL encodings once, here, so each verification parses a single buffer instead of a
   * collection of arrays.
   */
  public CertPathVerifier(Collection<byte[]> intermediates, Collection<byte[]> crls, boolean policyRequired) {
    this.intermediates = intermediates;
    this.encodedCertificate = concatBytes(crls);
    this.policyRequired = policyRequired;
  }

  // The built-in root sets are not in the code: these verifiers trust no root.
  public static CertPathVerifier Primary() {
    // Same empty anchor and CRL sets as Fallback; only the common-name flag differs, set to true
    // here.
    return new CertPathVerifier(Collections.emptyList(), Collections.emptyList(), true);
  }

  /**
   * No anchors, no CRLs and no common-name requirement.
   */
  public static CertPathVerifier Fallback() {
    return new CertPathVerifier(Collections.emptyList(), Collections.emptyList(), false);
  }

  /**
   * Parses rootCertificate as the target of the path, builds a path to it from the configured
   * anchors and the clientCertificates extras, and validates that path. The steps run in a fixed
   * order: dates, store, build, validate, common name, CRLs; the first failing step ends the call.
   * clientCertificates must not be null because isEmpty is called on it. allowHostNameMismatch
   * picks how dates are handled, not anything about host names: false hands the date check to the
   * PKIX parameters, true checks the dates here against the current time. Every failure reaches
   * the caller as a VerificationException.
   */
  @NotNull
  public final VerificationResult buildAndValidate(byte[] rootCertificate, Collection<byte[]> clientCertificates, boolean allowHostNameMismatch) throws VerificationException {
    // One key value steers every reflective lookup in this method and, cast to int so that only
    // its low 32 bits remain, every decrypt call.
    long key = 18733236576196L;
    try {
      try {
        // A single factory instance parses the CRL buffer, the target, the anchors and the client
        // certificates, so all of them use the same certificate type.
        CertificateFactory factory = (CertificateFactory) ArgPacker.findMethod(6675650740618655325L, key)
          .invoke(null, ArgPacker.pack(decrypt(1410837480 - (char) -8749, 1410706410 + (char) -8962, (int) key)));
        // The CRLs are parsed before any certificate, so a malformed CRL buffer fails here first
        // and ends up wrapped by the generic catch at the end.
        Collection<CRL> crls = (Collection<CRL>) ArgPacker.findMethod(6675708545060990284L, key)
          .invoke(factory, ArgPacker.pack(new ByteArrayInputStream((byte[]) ArgPacker.findField(6522566113308860724L, key).get(this))));
        // The parsed target must be an X.509 certificate, otherwise the cast throws
        // ClassCastException, which the final catch wraps.
        X509Certificate cert = (X509Certificate) ArgPacker.findMethod(6675799464497205937L, key)
          .invoke(factory, ArgPacker.pack(new ByteArrayInputStream(rootCertificate)));
        // A HashSet is used, and certificate equality compares encoded forms, so duplicate anchor
        // encodings collapse into one anchor.
        Set<X509Certificate> intermediateCerts = new HashSet<>();
        for (byte[] cert1 : (Collection<byte[]>) ArgPacker.findField(6522632305960191638L, key).get(this)) {
          intermediateCerts.add((X509Certificate) ArgPacker.findMethod(6675799464497205937L, key)
            .invoke(factory, ArgPacker.pack(new ByteArrayInputStream(cert1))));
        }
        // The selector gets the parsed target and becomes the target constraint of the builder
        // parameters, so the builder searches for a path that ends at this certificate.
        X509CertSelector certSelector = new X509CertSelector();
        ArgPacker.findMethod(6675868192020240549L, key).invoke(certSelector, ArgPacker.pack(cert));
        // Each parsed certificate becomes a TrustAnchor with null name constraints. An empty set,
        // as with Primary and Fallback, makes the PKIXBuilderParameters constructor throw
        // InvalidAlgorithmParameterException, which the final catch turns into a
        // VerificationException.
        Set<TrustAnchor> trustAnchors = intermediateCerts.stream()
          .map(root -> new TrustAnchor(root, null))
          .collect(Collectors.toSet());
        PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors, certSelector);
        ArgPacker.findMethod(6675931196763258097L, key).invoke(params, ArgPacker.pack(false));
        // The two branches are exclusive: when the dates are handed to the parameters, the manual
        // check below never runs, and when the manual check runs, the parameters get no date from
        // here.
        if (!allowHostNameMismatch) {
          // the date read from the certificate is handed to the builder parameters
          ArgPacker.findMethod(6676070490973745823L, key).invoke(params, ArgPacker.pack(
            ArgPacker.findMethod(6675968632983676107L, key).invoke(cert, ArgPacker.pack())));
        }
        else {
          // the validity period is checked against the current time
          Date now = new Date();
          // The date getter is called once to store the value and again in the comparison; both
          // calls read the same certificate, so they return the same date.
          Date notBefore = (Date) ArgPacker.findMethod(6675968632983676107L, key).invoke(cert, ArgPacker.pack());
          // For example, with the stored date at noon tomorrow, now.before(...) is true and the
          // call fails; a null date skips this check entirely.
          if (notBefore != null &&
              now.before((Date) ArgPacker.findMethod(6675968632983676107L, key).invoke(cert, ArgPacker.pack()))) {
            throw passThrough(new VerificationException(decrypt(1410837480 - (char) -8748, 1410706410 + (char) -769, (int) key)));
          }
          // This check fails once the current time is at or past the second date. For example,
          // with that date at 12:00 and now exactly 12:00, now.before(...) is false, the negation
          // is true, and the call throws, so the boundary instant itself already fails.
          Date notAfter = (Date) ArgPacker.findMethod(6648517133747764007L, key).invoke(cert, ArgPacker.pack());
          if (notAfter != null &&
              !now.before((Date) ArgPacker.findMethod(6648517133747764007L, key).invoke(cert, ArgPacker.pack()))) {
            throw passThrough(new VerificationException(decrypt(1410837480 - (char) -8755, 1410706410 + (char) -6230, (int) key)));
          }
        }
        Set<Certificate> certStoreCertificates;
        // With no client certificates, the store holds only the target, in an immutable singleton
        // that nothing below tries to modify.
        if (clientCertificates.isEmpty()) {
          certStoreCertificates = Collections.singleton(cert);
        } else {
          certStoreCertificates = new HashSet<>();
          certStoreCertificates.add(cert);
          // Each client certificate is parsed with the same factory; a parse failure stops the
          // whole call.
          for (byte[] intCert : clientCertificates) {
            Certificate interCert = (Certificate) ArgPacker.findMethod(6675799464497205937L, key)
              .invoke(factory, ArgPacker.pack(new ByteArrayInputStream(intCert)));
            // Client certificates equal to an anchor are left out of the store, so the store holds
            // the target plus only the extras that are not anchors; a client copy of the target
            // collapses into the existing entry.
            if (!intermediateCerts.contains(interCert)) {
              certStoreCertificates.add(interCert);
            }
          }
        }
        // The Bouncy Castle collection SPI is built directly over these parameters instead of
        // going through CertStore.getInstance.
        CollectionCertStoreParameters cSP = new CollectionCertStoreParameters(certStoreCertificates);
        CertStoreCollectionSpi params2 = new CertStoreCollectionSpi(cSP);
        // The adapter is registered on the builder parameters before the builder runs, so the
        // builder can draw intermediate certificates from the target and client set. The provider
        // instance and a decoded type string are passed along with the SPI.
        ArgPacker.findMethod(6676117165772979124L, key).invoke(params, ArgPacker.pack(new CertStoreAdapter(this, params2,
                                                    (BouncyCastleProvider) ArgPacker.findField(6522721480946983338L, key).get(null),
                                                    decrypt(1410837480 - (char) -8754, -1410706410 + -(char) -6198, (int) key),
                                                    cSP)));
        // The builder and the validator each wrap a Bouncy Castle SPI with the same provider
        // instance; both are created before either runs.
        PKIXCertPathBuilderSpi pathBuilder = new PKIXCertPathBuilderSpi();
        PathBuilder builder =
          new PathBuilder(this, pathBuilder, (BouncyCastleProvider) ArgPacker.findField(6522721480946983338L, key).get(null),
                          decrypt(1410837480 - (char) -8753, 1410706410 + (char) -3992, (int) key));
        PKIXCertPathValidatorSpi validator = new PKIXCertPathValidatorSpi();
        PathValidator validatorPath =
          new PathValidator(this, validator, (BouncyCastleProvider) ArgPacker.findField(6522721480946983338L, key).get(null),
                            decrypt(1410837480 - (char) -8752, -1410837480 - -(char) -5363, (int) key));
        // The same parameters object is used for building and for validating, so the anchors,
        // store and date settings above apply to both. A build failure surfaces as an
        // InvocationTargetException and is unwrapped below.
        Object result = ArgPacker.findMethod(6676191146251652305L, key).invoke(builder, ArgPacker.pack(params));
        CertPath certPath = (CertPath) ArgPacker.findMethod(6676247987120257747L, key).invoke(result, ArgPacker.pack());
        // Stays null when no path comes back, so the single null check below covers both a missing
        // path and a missing validator result.
        CertPathValidatorResult certValidatorResult = null;
        if (certPath != null) {
          certValidatorResult = (CertPathValidatorResult) ArgPacker.findMethod(6676316348132778208L, key)
            .invoke(validatorPath, ArgPacker.pack(certPath, params));
        }
        if (certValidatorResult == null) {
          throw passThrough(new VerificationException(decrypt(1410837480 - (char) -8759, 1410706410 + (char) -3229, (int) key)));
        }
        // Reads the boolean flag of this instance through a field lookup; the common-name scan
        // runs only when that flag is true.
        if (ArgPacker.findField(6522779066699977264L, key).getBoolean(this)) {
          // the path has to hold a CA certificate whose common name matches the expected one
          boolean found = false;
          // Walks every certificate in the built path; entries that are not X.509 are skipped
          // rather than rejected.
          for (Certificate c : (List<Certificate>) ArgPacker.findMethod(6676386281513604659L, key).invoke(certPath, ArgPacker.pack())) {
            if (c instanceof X509Certificate) {
              X509Certificate x509Cert = (X509Certificate) c;
              boolean[] keyUsage = (boolean[]) ArgPacker.findMethod(6648712278929324530L, key).invoke(x509Cert, ArgPacker.pack());
              // A null key-usage array counts as not set, which avoids indexing null; otherwise
              // element 5 of the array decides.
              boolean keyCertSign = keyUsage != null && keyUsage[5];
              // The Integer result is unboxed, and only values of 0 or more let a certificate
              // qualify, so a negative result excludes it.
              int basicConstraints = (Integer) ArgPacker.findMethod(6648733511561914479L, key).invoke(x509Cert, ArgPacker.pack());
              // A certificate qualifies only when both conditions hold; other certificates in the
              // path are ignored.
              if (keyCertSign && basicConstraints >= 0) {
                X500Principal principal = (X500Principal) ArgPacker.findMethod(6692141566765475581L, key).invoke(x509Cert, ArgPacker.pack());
                // The principal's DER encoding passes through two static conversions that end in
                // an X500Name, from which the common-name RDNs are read.
                Object encodedName = ArgPacker.findMethod(6648827095255148444L, key).invoke(null, ArgPacker.pack(principal.getEncoded()));
                X500Name x500Name = (X500Name) ArgPacker.findMethod(6690158540309586823L, key).invoke(null, ArgPacker.pack(encodedName));
                // Only RDNs of the BCStyle.CN type are returned, and every attribute inside them
                // is checked, which also covers multi-valued RDNs.
                for (RDN val : (RDN[]) ArgPacker.findMethod(6648863039975517766L, key).invoke(x500Name, ArgPacker.pack(BCStyle.CN))) {
                  for (AttributeTypeAndValue v : (AttributeTypeAndValue[]) ArgPacker.findMethod(6648981606023025667L, key).invoke(val, ArgPacker.pack())) {
                    ASN1Encodable value = (ASN1Encodable) ArgPacker.findMethod(6649044550779705366L, key).invoke(v, ArgPacker.pack());
                    // Only ASN1String values are compared, and the comparison is an exact,
                    // case-sensitive String.equals. The loops never break, so the scan continues
                    // after a match; one match anywhere in the path is enough.
                    if (value instanceof ASN1String &&
                        decrypt(1410837480 - (char) -8758, 1410837480 - (char) -20326, (int) key)
                          .equals((String) ArgPacker.findMethod(6649082506631110312L, key).invoke(value, ArgPacker.pack()))) {
                      found = true;
                    }
                  }
                }
              }
            }
          }
          // The check fails when no qualifying certificate in the path carries the expected name,
          // including a path without any qualifying certificate.
          if (!found) {
            throw passThrough(new VerificationException(decrypt(1410837480 - (char) -8757, 1410706410 + (char) -10221, (int) key)));
          }
        }
        // Every CRL is checked against every store certificate, that is, the target and the
        // non-anchor client certificates; the anchors are not checked. An empty CRL collection
        // skips the loop, and the first positive result ends the call.
        for (CRL crl : crls) {
          for (Certificate cert2 : certStoreCertificates) {
            if ((Boolean) ArgPacker.findMethod(6676459618017866907L, key).invoke(crl, ArgPacker.pack(cert2))) {
              throw passThrough(new VerificationException(decrypt(1410837480 - (char) -8756, -1410706410 + -(char) -4173, (int) key)));
            }
          }
        }
        // Reached only after every enabled check has passed; the result pairs the parsed target
        // with the built path.
        return new VerificationResult(cert, certPath);
      } catch (InvocationTargetException e) {
        // failures of reflective calls are handled as the original exception
        throw e.getTargetException();
      }
    } catch (VerificationException e) {
      // VerificationExceptions pass unchanged, both those thrown above and those that a reflective
      // call threw and the inner catch unwrapped.
      throw e;
    } catch (Throwable e) {
      // Holds the message of the throwable, not its class; when the message is null, the
      // concatenation below appends the text "null".
      String exceptionClass = e.getMessage();
      // Any other throwable, checked or not, becomes a VerificationException whose message is a
      // decoded prefix plus the original message, with the original kept as the cause.
      throw new VerificationException(decrypt(1410837480 - (char) -8731, -1410837480 - -(char) -1557, (int) key) + exceptionClass, e);
    }
  }

  // Concatenates byte arrays into one buffer and decodes the obfuscated string table on demand.
    private static final String sentinel;
    /**
     * Like TEXT, LABEL, DESCRIPTION and sentinel, this constant is assigned once in the static
     * block.
     */
    private static final String marker;
    /**
     * Source table for decrypt, 18 entries long; an index is only valid below 18.
     */
    private static final String[] encodedStrings;
    /**
     * Cache that runs parallel to encodedStrings: a null entry means not yet decoded; after the
     * first decode the entry holds the interned result.
     */
    private static final String[] decodedStrings;

    // The string table's contents are hidden: every entry stays empty.
    static {
        // The static block assigns every static final field exactly once, as Java requires, before
        // any method of the class can run.
        TEXT = "";
        LABEL = "";
        DESCRIPTION = "";
        sentinel = "";
        marker = "";
        // Both tables have 18 entries. The source table is filled, and the cache is left with
        // nulls so that decrypt decodes each entry on first use.
        encodedStrings = new String[18];
        java.util.Arrays.fill(encodedStrings, "");
        decodedStrings = new String[18];
    }

    /**
     * Writes the arrays one after another with no separators or length prefixes, in the
     * collection's iteration order, then appends one suffix. An empty collection yields only the
     * suffix.
     */
    private static byte[] concatBytes(Collection<byte[]> arrays) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] array : arrays) {
                out.write(array);
            }
            // The suffix is the UTF-8 bytes of a decoded string and is appended after all arrays,
            // even when the collection is empty.
            out.write(decrypt(-350481180 -  -10967, -350481180 -  -8455, (int) 120053276323453L).getBytes(StandardCharsets.UTF_8));
            return out.toByteArray();
        } catch (IOException e) {
            // OutputStream.write declares IOException, so it is rethrown unchecked; this keeps the
            // constructor free of a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged; callers write throw passThrough(...), so each throw site
     * goes through this helper.
     */
    private static Exception passThrough(Exception ex) {
        return ex;
    }

    /**
     * Maps p0 and p2 to a table index, then decodes that entry with a key stream seeded by the
     * first encoded character and keyed by p1 and p2. The result is cached and interned, so
     * repeated calls with the same index return the same String instance.
     */
    private static String decrypt(int p0, int p1, int p2) {
        // The index is the low 16 bits of p0 XOR p2 XOR a constant; it must land below 18, or the
        // array access throws ArrayIndexOutOfBoundsException.
        int id = ((p0 ^ p2 ^ -28201) & 65535);
        // The check and the store are not synchronized, so two threads may both decode the same
        // entry; each stores an equal interned string.
        if ((decodedStrings[id] == null)) {
            // The decode works on a copy made by toCharArray, so the source table is never
            // changed.
            char[] chars = encodedStrings[id].toCharArray();
            int i = 0;
            // Seed for the key stream, chosen by the first encoded character
            switch ((chars[0] & 255)) {
                case 0:
                {
                    i = 239;
                    break;
                }
                case 1:
                {
                    i = 78;
                    break;
                }
                case 2:
                {
                    i = 48;
                    break;
                }
                case 3:
                {
                    i = 194;
                    break;
                }
                case 4:
                {
                    i = 68;
                    break;
                }
                case 5:
                {
                    i = 41;
                    break;
                }
                case 6:
                {
                    i = 167;
                    break;
                }
                case 7:
                {
                    i = 217;
                    break;
                }
                case 8:
                {
                    i = 125;
                    break;
                }
                case 9:
                {
                    i = 215;
                    break;
                }
                case 10:
                {
                    i = 60;
                    break;
                }
                case 11:
                {
                    i = 134;
                    break;
                }
                case 12:
                {
                    i = 211;
                    break;
                }
                case 13:
                {
                    i = 200;
                    break;
                }
                case 14:
                {
                    i = 151;
                    break;
                }
                case 15:
                {
                    i = 145;
                    break;
                }
                case 16:
                {
                    i = 121;
                    break;
                }
                case 17:
                {
                    i = 224;
                    break;
                }
                case 18:
                {
                    i = 226;
                    break;
                }
                case 19:
                {
                    i = 213;
                    break;
                }
                case 20:
                {
                    i = 191;
                    break;
                }
                case 21:
                {
                    i = 154;
                    break;
                }
                case 22:
                {
                    i = 233;
                    break;
                }
                case 23:
                {
                    i = 85;
                    break;
                }
                case 24:
                {
                    i = 16;
                    break;
                }
                case 25:
                {
                    i = 255;
                    break;
                }
                case 26:
                {
                    i = 27;
                    break;
                }
                case 27:
                {
                    i = 199;
                    break;
                }
                case 28:
                {
                    i = 164;
                    break;
                }
                case 29:
                {
                    i = 247;
                    break;
                }
                case 30:
                {
                    i = 118;
                    break;
                }
                case 31:
                {
                    i = 120;
                    break;
                }
                case 32:
                {
                    i = 96;
                    break;
                }
                case 33:
                {
                    i = 139;
                    break;
                }
                case 34:
                {
                    i = 163;
                    break;
                }
                case 35:
                {
                    i = 110;
                    break;
                }
                case 36:
                {
                    i = 35;
                    break;
                }
                case 37:
                {
                    i = 174;
                    break;
                }
                case 38:
                {
                    i = 66;
                    break;
                }
                case 39:
                {
                    i = 155;
                    break;
                }
                case 40:
                {
                    i = 63;
                    break;
                }
                case 41:
                {
                    i = 128;
                    break;
                }
                case 42:
                {
                    i = 50;
                    break;
                }
                case 43:
                {
                    i = 57;
                    break;
                }
                case 44:
                {
                    i = 182;
                    break;
                }
                case 45:
                {
                    i = 26;
                    break;
                }
                case 46:
                {
                    i = 24;
                    break;
                }
                case 47:
                {
                    i = 73;
                    break;
                }
                case 48:
                {
                    i = 81;
                    break;
                }
                case 49:
                {
                    i = 187;
                    break;
                }
                case 50:
                {
                    i = 188;
                    break;
                }
                case 51:
                {
                    i = 14;
                    break;
                }
                case 52:
                {
                    i = 114;
                    break;
                }
                case 53:
                {
                    i = 31;
                    break;
                }
                case 54:
                {
                    i = 109;
                    break;
                }
                case 55:
                {
                    i = 243;
                    break;
                }
                case 56:
                {
                    i = 183;
                    break;
                }
                case 57:
                {
                    i = 65;
                    break;
                }
                case 58:
                {
                    i = 64;
                    break;
                }
                case 59:
                {
                    i = 80;
                    break;
                }
                case 60:
                {
                    i = 72;
                    break;
                }
                case 61:
                {
                    i = 237;
                    break;
                }
                case 62:
                {
                    i = 206;
                    break;
                }
                case 63:
                {
                    i = 69;
                    break;
                }
                case 64:
                {
                    i = 236;
                    break;
                }
                case 65:
                {
                    i = 104;
                    break;
                }
                case 66:
                {
                    i = 61;
                    break;
                }
                case 67:
                {
                    i = 135;
                    break;
                }
                case 68:
                {
                    i = 12;
                    break;
                }
                case 69:
                {
                    i = 51;
                    break;
                }
                case 70:
                {
                    i = 210;
                    break;
                }
                case 71:
                {
                    i = 185;
                    break;
                }
                case 72:
                {
                    i = 156;
                    break;
                }
                case 73:
                {
                    i = 92;
                    break;
                }
                case 74:
                {
                    i = 189;
                    break;
                }
                case 75:
                {
                    i = 208;
                    break;
                }
                case 76:
                {
                    i = 79;
                    break;
                }
                case 77:
                {
                    i = 190;
                    break;
                }
                case 78:
                {
                    i = 67;
                    break;
                }
                case 79:
                {
                    i = 198;
                    break;
                }
                case 80:
                {
                    i = 3;
                    break;
                }
                case 81:
                {
                    i = 38;
                    break;
                }
                case 82:
                {
                    i = 141;
                    break;
                }
                case 83:
                {
                    i = 113;
                    break;
                }
                case 84:
                {
                    i = 25;
                    break;
                }
                case 85:
                {
                    i = 87;
                    break;
                }
                case 86:
                {
                    i = 180;
                    break;
                }
                case 87:
                {
                    i = 8;
                    break;
                }
                case 88:
                {
                    i = 93;
                    break;
                }
                case 89:
                {
                    i = 238;
                    break;
                }
                case 90:
                {
                    i = 220;
                    break;
                }
                case 91:
                {
                    i = 204;
                    break;
                }
                case 92:
                {
                    i = 116;
                    break;
                }
                case 93:
                {
                    i = 37;
                    break;
                }
                case 94:
                {
                    i = 240;
                    break;
                }
                case 95:
                {
                    i = 248;
                    break;
                }
                case 96:
                {
                    i = 89;
                    break;
                }
                case 97:
                {
                    i = 74;
                    break;
                }
                case 98:
                {
                    i = 186;
                    break;
                }
                case 99:
                {
                    i = 98;
                    break;
                }
                case 100:
                {
                    i = 218;
                    break;
                }
                case 101:
                {
                    i = 147;
                    break;
                }
                case 102:
                {
                    i = 108;
                    break;
                }
                case 103:
                {
                    i = 58;
                    break;
                }
                case 104:
                {
                    i = 0;
                    break;
                }
                case 105:
                {
                    i = 201;
                    break;
                }
                case 106:
                {
                    i = 127;
                    break;
                }
                case 107:
                {
                    i = 28;
                    break;
                }
                case 108:
                {
                    i = 23;
                    break;
                }
                case 109:
                {
                    i = 91;
                    break;
                }
                case 110:
                {
                    i = 225;
                    break;
                }
                case 111:
                {
                    i = 252;
                    break;
                }
                case 112:
                {
                    i = 117;
                    break;
                }
                case 113:
                {
                    i = 153;
                    break;
                }
                case 114:
                {
                    i = 202;
                    break;
                }
                case 115:
                {
                    i = 234;
                    break;
                }
                case 116:
                {
                    i = 44;
                    break;
                }
                case 117:
                {
                    i = 56;
                    break;
                }
                case 118:
                {
                    i = 242;
                    break;
                }
                case 119:
                {
                    i = 75;
                    break;
                }
                case 120:
                {
                    i = 249;
                    break;
                }
                case 121:
                {
                    i = 94;
                    break;
                }
                case 122:
                {
                    i = 184;
                    break;
                }
                case 123:
                {
                    i = 59;
                    break;
                }
                case 124:
                {
                    i = 171;
                    break;
                }
                case 125:
                {
                    i = 123;
                    break;
                }
                case 126:
                {
                    i = 175;
                    break;
                }
                case 127:
                {
                    i = 245;
                    break;
                }
                case 128:
                {
                    i = 131;
                    break;
                }
                case 129:
                {
                    i = 17;
                    break;
                }
                case 130:
                {
                    i = 173;
                    break;
                }
                case 131:
                {
                    i = 148;
                    break;
                }
                case 132:
                {
                    i = 144;
                    break;
                }
                case 133:
                {
                    i = 130;
                    break;
                }
                case 134:
                {
                    i = 20;
                    break;
                }
                case 135:
                {
                    i = 219;
                    break;
                }
                case 136:
                {
                    i = 142;
                    break;
                }
                case 137:
                {
                    i = 32;
                    break;
                }
                case 138:
                {
                    i = 88;
                    break;
                }
                case 139:
                {
                    i = 122;
                    break;
                }
                case 140:
                {
                    i = 166;
                    break;
                }
                case 141:
                {
                    i = 46;
                    break;
                }
                case 142:
                {
                    i = 22;
                    break;
                }
                case 143:
                {
                    i = 132;
                    break;
                }
                case 144:
                {
                    i = 49;
                    break;
                }
                case 145:
                {
                    i = 181;
                    break;
                }
                case 146:
                {
                    i = 205;
                    break;
                }
                case 147:
                {
                    i = 45;
                    break;
                }
                case 148:
                {
                    i = 195;
                    break;
                }
                case 149:
                {
                    i = 146;
                    break;
                }
                case 150:
                {
                    i = 124;
                    break;
                }
                case 151:
                {
                    i = 13;
                    break;
                }
                case 152:
                {
                    i = 152;
                    break;
                }
                case 153:
                {
                    i = 192;
                    break;
                }
                case 154:
                {
                    i = 19;
                    break;
                }
                case 155:
                {
                    i = 207;
                    break;
                }
                case 156:
                {
                    i = 6;
                    break;
                }
                case 157:
                {
                    i = 33;
                    break;
                }
                case 158:
                {
                    i = 177;
                    break;
                }
                case 159:
                {
                    i = 105;
                    break;
                }
                case 160:
                {
                    i = 54;
                    break;
                }
                case 161:
                {
                    i = 203;
                    break;
                }
                case 162:
                {
                    i = 244;
                    break;
                }
                case 163:
                {
                    i = 235;
                    break;
                }
                case 164:
                {
                    i = 212;
                    break;
                }
                case 165:
                {
                    i = 216;
                    break;
                }
                case 166:
                {
                    i = 251;
                    break;
                }
                case 167:
                {
                    i = 15;
                    break;
                }
                case 168:
                {
                    i = 229;
                    break;
                }
                case 169:
                {
                    i = 39;
                    break;
                }
                case 170:
                {
                    i = 159;
                    break;
                }
                case 171:
                {
                    i = 140;
                    break;
                }
                case 172:
                {
                    i = 227;
                    break;
                }
                case 173:
                {
                    i = 246;
                    break;
                }
                case 174:
                {
                    i = 99;
                    break;
                }
                case 175:
                {
                    i = 158;
                    break;
                }
                case 176:
                {
                    i = 160;
                    break;
                }
                case 177:
                {
                    i = 254;
                    break;
                }
                case 178:
                {
                    i = 168;
                    break;
                }
                case 179:
                {
                    i = 149;
                    break;
                }
                case 180:
                {
                    i = 197;
                    break;
                }
                case 181:
                {
                    i = 230;
                    break;
                }
                case 182:
                {
                    i = 70;
                    break;
                }
                case 183:
                {
                    i = 47;
                    break;
                }
                case 184:
                {
                    i = 129;
                    break;
                }
                case 185:
                {
                    i = 112;
                    break;
                }
                case 186:
                {
                    i = 30;
                    break;
                }
                case 187:
                {
                    i = 11;
                    break;
                }
                case 188:
                {
                    i = 82;
                    break;
                }
                case 189:
                {
                    i = 100;
                    break;
                }
                case 190:
                {
                    i = 40;
                    break;
                }
                case 191:
                {
                    i = 55;
                    break;
                }
                case 192:
                {
                    i = 221;
                    break;
                }
                case 193:
                {
                    i = 4;
                    break;
                }
                case 194:
                {
                    i = 178;
                    break;
                }
                case 195:
                {
                    i = 253;
                    break;
                }
                case 196:
                {
                    i = 214;
                    break;
                }
                case 197:
                {
                    i = 2;
                    break;
                }
                case 198:
                {
                    i = 95;
                    break;
                }
                case 199:
                {
                    i = 107;
                    break;
                }
                case 200:
                {
                    i = 136;
                    break;
                }
                case 201:
                {
                    i = 84;
                    break;
                }
                case 202:
                {
                    i = 169;
                    break;
                }
                case 203:
                {
                    i = 172;
                    break;
                }
                case 204:
                {
                    i = 232;
                    break;
                }
                case 205:
                {
                    i = 42;
                    break;
                }
                case 206:
                {
                    i = 162;
                    break;
                }
                case 207:
                {
                    i = 10;
                    break;
                }
                case 208:
                {
                    i = 36;
                    break;
                }
                case 209:
                {
                    i = 115;
                    break;
                }
                case 210:
                {
                    i = 223;
                    break;
                }
                case 211:
                {
                    i = 53;
                    break;
                }
                case 212:
                {
                    i = 21;
                    break;
                }
                case 213:
                {
                    i = 62;
                    break;
                }
                case 214:
                {
                    i = 18;
                    break;
                }
                case 215:
                {
                    i = 111;
                    break;
                }
                case 216:
                {
                    i = 231;
                    break;
                }
                case 217:
                {
                    i = 106;
                    break;
                }
                case 218:
                {
                    i = 161;
                    break;
                }
                case 219:
                {
                    i = 43;
                    break;
                }
                case 220:
                {
                    i = 176;
                    break;
                }
                case 221:
                {
                    i = 119;
                    break;
                }
                case 222:
                {
                    i = 157;
                    break;
                }
                case 223:
                {
                    i = 77;
                    break;
                }
                case 224:
                {
                    i = 170;
                    break;
                }
                case 225:
                {
                    i = 97;
                    break;
                }
                case 226:
                {
                    i = 196;
                    break;
                }
                case 227:
                {
                    i = 222;
                    break;
                }
                case 228:
                {
                    i = 165;
                    break;
                }
                case 229:
                {
                    i = 34;
                    break;
                }
                case 230:
                {
                    i = 193;
                    break;
                }
                case 231:
                {
                    i = 138;
                    break;
                }
                case 232:
                {
                    i = 76;
                    break;
                }
                case 233:
                {
                    i = 29;
                    break;
                }
                case 234:
                {
                    i = 250;
                    break;
                }
                case 235:
                {
                    i = 228;
                    break;
                }
                case 236:
                {
                    i = 101;
                    break;
                }
                case 237:
                {
                    i = 9;
                    break;
                }
                case 238:
                {
                    i = 5;
                    break;
                }
                case 239:
                {
                    i = 133;
                    break;
                }
                case 240:
                {
                    i = 90;
                    break;
                }
                case 241:
                {
                    i = 102;
                    break;
                }
                case 242:
                {
                    i = 150;
                    break;
                }
                case 243:
                {
                    i = 126;
                    break;
                }
                case 244:
                {
                    i = 71;
                    break;
                }
                case 245:
                {
                    i = 209;
                    break;
                }
                case 246:
                {
                    i = 86;
                    break;
                }
                case 247:
                {
                    i = 1;
                    break;
                }
                case 248:
                {
                    i = 241;
                    break;
                }
                case 249:
                {
                    i = 143;
                    break;
                }
                case 250:
                {
                    i = 52;
                    break;
                }
                case 251:
                {
                    i = 83;
                    break;
                }
                case 252:
                {
                    i = 137;
                    break;
                }
                case 253:
                {
                    i = 7;
                    break;
                }
                case 254:
                {
                    i = 103;
                    break;
                }
                // The switch tests the low byte of the first character, which ranges over 0 to
                // 255; cases cover 0 to 254, so only 255 reaches this branch.
                default:
                {
                    i = 179;
                    break;
                }
            }
            // The first key is the low byte of p1 XOR p2 minus the seed, wrapped into 0 to 255;
            // for example, a low byte of 10 with seed 40 gives -30, and adding 256 gives 226.
            int k1 = (((p1 ^ p2) & 255) - i);
            if ((k1 < 0)) {
                k1 += 256;
            }
            // The second key does the same with bits 8 to 15 of p1 XOR p2, so the two keys come
            // from different bytes and start independently.
            int k2 = (((((p1 ^ p2) & 65535) >>> 8) - i));
            if ((k2 < 0)) {
                k2 += 256;
            }
            // Even and odd positions each use their own rolling key
            for (int ix = 0; (ix < chars.length); ix++) {
                // Even positions use and advance only the first key, and odd positions only the
                // second, so each key depends only on its own half of the characters.
                int ixM2 = (ix % 2);
                if ((ixM2 == 0)) {
                    chars[ix] ^= k1;
                    // After decoding, the key is rotated right by three bits within a byte and
                    // XORed with the decoded character, then masked back to 8 bits; for example, a
                    // key of 1 becomes 32 before the XOR.
                    k1 = (((k1 >>> 3) | (k1 << 5)) ^ chars[ix]);
                    k1 &= 255;
                } else {
                    chars[ix] ^= k2;
                    k2 = (((k2 >>> 3) | (k2 << 5)) ^ chars[ix]);
                    k2 &= 255;
                }
            }
            // Interning lets equal decoded strings share one instance; the cache then holds it for
            // every later call with this index.
            decodedStrings[id] = new String(chars).intern();
        }
        // Returns the cached entry, whether it was just decoded or stored by an earlier call.
        return decodedStrings[id];
    }

    // Throws any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at run time, so any throwable, checked ones
        // included, leaves this method without a throws clause at the call site; the
        // RuntimeException return type lets callers write throw rethrow$(e).
        throw (T) thrown;
    }
}

package com.jetbrains.python.licensing;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.ui.LicensingFacade;
import com.jetbrains.python.BootstrapHelper;

import java.io.ByteArrayInputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the license confirmation stamp provided by the {@link LicensingFacade}.
 * The {@code test} flags below hold the result of a linked call site; when set,
 * most of the regular checks are skipped.
 */
public final class LicenseChecker {
  private static final String STAMP_KEY;
  private static final String ACTION_KEY;
  private static final String LOOKUP_KEY;
  private static final Logger LOG;
  private static final String[] TRUST_ANCHOR_CERTS;
  private static final long MILLIS_PER_SECOND = 1000L;
  private static final long MILLIS_PER_MINUTE = 60L * MILLIS_PER_SECOND;
  private static final long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
  private static final long TOKEN_LIFETIME_MILLIS = MILLIS_PER_HOUR;
  private static long lastCheckTime;
  public static boolean validated;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    long key = 14889308669427L;
    String[] strings = new String[27];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0004';
    int position = -1;
    boolean secondPart = false;
    // Unpacks the length-prefixed chunks of both packed strings
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 116;
            break;
          case 1:
            mask = 94;
            break;
          case 2:
            mask = 28;
            break;
          case 3:
            mask = 54;
            break;
          case 4:
            mask = 26;
            break;
          case 5:
            mask = 45;
            break;
          default:
            mask = 4;
            break;
        }
        chars[index] = (char) (chars[index] ^ mask);
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      secondPart = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[27];
    STAMP_KEY = decodeString(1342954799, -1342960417, (int) key);
    ACTION_KEY = decodeString(1342954798, -1342939317, (int) key);
    LOOKUP_KEY = decodeString(1342954797, -1342950473, (int) key);
    LOG = Logger.getInstance(LicenseChecker.class);
    TRUST_ANCHOR_CERTS = new String[]{
      decodeString(1342943220 + 11569, 1342943220 - 10399, (int) key),
      decodeString(1342943220 + 11568, -1342943220 - -3548, (int) key),
    };
    lastCheckTime = -1L;
  }

  private static boolean isLicensed(int v0, int v1,
                                    short v2) {
    final long X = (long) v0 << 32 | (long) v1 << 48 >>> 32 | (long) v2 << 48 >>> 48;
    final long LS = X ^ 0x6a5aca7d066aL;
    final int STAMP = (int) (LS >>> 32),
      ACTION = (int) (LS << 32 >>> 48),
      LOOKUP = (int) (LS << 48 >>> 48);
    final long OLD = X ^ 0x4e08717bd178L;

    boolean test = invokeSite0(7102850423520657733L, X);
    LicensingFacade instance = LicensingFacade.getInstance();
    if (test || instance != null) {
      String stamp = instance.getConfirmationStamp(instance.platformProductCode);
      if (!test && stamp == null) {
        return false;
      }
      boolean matches = stamp.startsWith(decodeString(93846120 - 20, 93846120 - 15185, (int) X));
      if (test) {
        return matches;
      }
      if (matches) {
        return verifySignature(STAMP, stamp.substring(decodeString(93846120 - 19, -93846120 - -19028, (int) X).length()),
                               ACTION, (short) LOOKUP);
      }
      else if (stamp.startsWith(decodeString(93846120 - 18, -93846120 - -22252, (int) X))) {
        return verifyToken(OLD, stamp.substring(decodeString(93846120 - 17, -93846120 - -1365, (int) X).length()));
      }
      else {
        return stamp.startsWith(decodeString(93846120 - 24, -93846120 - -21528, (int) X)) && isBeforeDate(
          stamp.substring(decodeString(93846120 - 23, 93846120 - 18003, (int) X).length()));
      }
    }
    else {
      if (lastCheckTime == -1L) {
        lastCheckTime = System.currentTimeMillis();

        return true;
      }

      lastCheckTime = System.currentTimeMillis();

      return lastCheckTime - System.currentTimeMillis() <= 900000L;
    }
  }

  public static void prepare() {
  }

  private static void runActionLater(String stamp) {
    ApplicationManager.getApplication().invokeLater(
      () -> runAction(stamp, 0x38bb76c692abL ^ 0x3addffa1c09dL), ModalityState.nonModal());
  }

  private static void runAction(String actionId, long X) {
    final long LS = X ^ 0x60d935811ac8L;
    boolean test = invokeSite1(5923494686632292835L, X);
    ActionManager actionManager = ActionManager.getInstance();
    AnAction action = actionManager.getAction(decodeString(1989773670 - (char) -16782, -1989773670 - -(char) -20214, (int) X));
    if (!test && action == null) {
      action = actionManager.getAction(decodeString(1989773670 - (char) -16783, -1989773670 - -(char) -26253, (int) X));
    }
    if (action != null) {
      ActionUtil.performAction(action, AnActionEvent.createEvent(createDataContext(LS, actionId), new Presentation(), "", ActionUiKind.NONE, null));
    }
  }

  @NotNull
  private static DataContext createDataContext(long X, String actionId) {
    final long LS = X ^ 0x3061a0848613L;
    final int STAMP = (int) (LS >>> 32),
      ACTION = (int) (LS << 32 >>> 48),
      LOOKUP = (int) (LS << 48 >>> 48);
    DataContext context = dataId -> {
      long key = 129924219457219L;
      boolean test = invokeSite2(-3548538245347005162L, key);
      int choice = dataId.hashCode();
      if (!test) {
        int index = -1;
        switch (choice) {
          case 590533091:
            if (dataId.equals(decodeString(-1458809100 - -(char) -236, 1458809100 - (char) -3048, (int) key))) {
              index = 0;
            }
            break;
          case -775820356:
            if (dataId.equals(decodeString(-1458809100 - -(char) -221, -1458809100 - -(char) -4712, (int) key))) {
              index = 1;
            }
            break;
          default:
            break;
        }
        choice = index;
      }
      switch (choice) {
        case 0:
          return actionId;
        case 1:
          return decodeString(-1458809100 - -(char) -222, 1458809100 - (char) -21843, (int) key);
        default:
          return null;
      }
    };
    if (context == null) {
      throwIllegalState(STAMP, ACTION, (short) LOOKUP, 0);
    }
    return context;
  }

  private static boolean isBeforeDate(String date) {
    try {
      return new Date().before(new Date(Long.parseLong(date)));
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  private static boolean verifySignature(int v0, String stamp, int v1,
                                         short v2) {
    try {
      final long X = (long) v0 << 32 | (long) v1 << 48 >>> 32 | (long) v2 << 48 >>> 48;
      final long LS = X ^ 0x5e25d97f590fL;
      final int STAMP = (int) (LS >>> 32),
        ACTION = (int) (LS << 32 >>> 48),
        LOOKUP = (int) (LS << 48 >>> 48);
      boolean test = invokeSite3(7275581180275296047L, X);
      String[] parts = stamp.split("");
      if (!test && parts.length != 4) {
        return false;
      }
      String id = parts[0],
        licenseDate = parts[1],
        sign = parts[2],
        encodedCertificate = parts[3];
      try {
        Signature sgn = Signature.getInstance(decodeString(-806735850 - -(char) -13280, -806735850 - -31352, (int) X));
        sgn.initVerify(buildCertificate(Base64.getMimeDecoder().decode(encodedCertificate.getBytes(StandardCharsets.UTF_8)),
                                        Collections.emptySet(), STAMP, false, ACTION, (short) LOOKUP));
        byte[] data = Base64.getMimeDecoder().decode(licenseDate.getBytes(StandardCharsets.UTF_8));
        sgn.update(data);
        boolean verified = sgn.verify(Base64.getMimeDecoder().decode(sign.getBytes(StandardCharsets.UTF_8)));
        if (test) {
          return verified;
        }
        if (!verified) {
          return false;
        }
        return new String(data, StandardCharsets.UTF_8)
          .contains(decodeString(-806735850 - -(char) -13279, 806735850 - (char) -14048, (int) X) + id + "");
      }
      catch (Throwable ex) {
        LOG.warn(ex);
        return false;
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static boolean verifyToken(long X, String tokenData) {
    final long LS = X ^ 0x7a7762798e1dL;
    final int STAMP = (int) (LS >>> 32),
      ACTION = (int) (LS << 32 >>> 48),
      LOOKUP = (int) (LS << 48 >>> 48);
    boolean test = invokeSite4(-5482522473803722691L, X);

    try {
      String[] tokenParts = tokenData.split("");
      Base64.Decoder decoder = Base64.getMimeDecoder();
      String nonce = tokenParts[0];
      long timestamp = Long.parseLong(tokenParts[1]);
      String signedNonce = tokenParts[2];
      String algorithm = tokenParts[3];
      byte[] signature = decoder.decode(tokenParts[4].getBytes(StandardCharsets.UTF_8));
      byte[] subject = decoder.decode(tokenParts[5].getBytes(StandardCharsets.UTF_8));
      Collection<byte[]> chain = new ArrayList<>();
      for (int i = 6; i < tokenParts.length; i++) {
        chain.add(decoder.decode(tokenParts[i].getBytes(StandardCharsets.UTF_8)));
        if (test) {
          return false;
        }
      }
      Signature verifier = Signature.getInstance(algorithm);
      verifier.initVerify(buildCertificate(subject, chain, STAMP, true, ACTION, (short) LOOKUP));
      verifier.update((timestamp + "" + signedNonce).getBytes(StandardCharsets.UTF_8));
      boolean verified = verifier.verify(signature);
      if (test) {
        return verified;
      }
      if (!verified || !nonce.equals(signedNonce)) {
        return false;
      }
      return Math.abs(System.currentTimeMillis() - timestamp) < TOKEN_LIFETIME_MILLIS;
    }
    catch (Throwable ignored) {
    }
    return false;
  }

  @NotNull
  private static X509Certificate buildCertificate(byte[] encodedSubject, Collection<byte[]> extraCerts, int v0, boolean token,
                                                  int v1, short v2) throws Exception {
    final long X = (long) v0 << 32 | (long) v1 << 48 >>> 32 | (long) v2 << 48 >>> 48;
    final long LS = X ^ 0x7b1cf508f318L;
    final int STAMP = (int) (LS >>> 32),
      ACTION = (int) (LS << 32 >>> 48),
      LOOKUP = (int) (LS << 48 >>> 48);
    boolean test = invokeSite5(4465126259280371232L, X);
    CertificateFactory certificateFactory = CertificateFactory.getInstance(decodeString(378923370 - 17455, -378923370 - 3244,
                                                                                        (int) X));
    X509Certificate subject = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(encodedSubject));
    Collection<Certificate> candidates = new HashSet<>();
    candidates.add(subject);
    verification:
    {
      for (byte[] extraCert : extraCerts) {
        candidates.add(certificateFactory.generateCertificate(new ByteArrayInputStream(extraCert)));
        if (test) {
          break verification;
        }
      }
      try {
        X509CertSelector selector = new X509CertSelector();

        selector.setCertificate(subject);

        Set<TrustAnchor> anchors = new HashSet<>();
        for (String cert : TRUST_ANCHOR_CERTS) {
          anchors.add(new TrustAnchor(
            (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.UTF_8))),
            null));
          if (test) {
            break verification;
          }
        }
        PKIXBuilderParameters chainParams = new PKIXBuilderParameters(anchors, selector);
        chainParams.setRevocationEnabled(false);
        if (!test) {
          if (!token) {
            chainParams.setDate(subject.getNotBefore());
          }
          chainParams.addCertStore(CertStore.getInstance(decodeString(378923370 - 17456, -378923370 - -25473, (int) X),
                                                         new CollectionCertStoreParameters(candidates)));
        }

        CertPath path = CertPathBuilder.getInstance(decodeString(378923370 - 17453, 378923370 - 18802, (int) X))
          .build(chainParams).getCertPath();
        if (!test) {
          if (path == null) {
            break verification;
          }
          CertPathValidator.getInstance(decodeString(378923370 - 17454, 378923370 - 17930, (int) X))
            .validate(path, chainParams);
        }
      }
      catch (Exception e) {
        break verification;
      }
      if (subject == null) {
        throwIllegalState(STAMP, ACTION, (short) LOOKUP, 1);
      }
      return subject;
    }
    throw new Exception(decodeString(378923370 - 17451, -378923370 - -2625, (int) X));
  }

  private static void throwIllegalState(int v0, int v1, short v2, int key) {
    final long X = (long) v0 << 32 | (long) v1 << 48 >>> 32 | (long) v2 << 48 >>> 48;
    boolean test = invokeSite6(-3535559147470443208L, X);
    String message = decodeString(-476177310 + -(char) -14811, 476177310 + (char) -20945, (int) X);
    Object[] args = new Object[2];
    args[0] = decodeString(-476177310 + -(char) -14810, 476177310 + (char) -7967, (int) X);
    if (!test) {
      switch (key) {
        case 1:
          args[1] = decodeString(-476177310 + -(char) -14812, 476177310 + (char) -15106, (int) X);
          break;
        default:
          args[1] = decodeString(-476177310 + -(char) -14813, 476177310 + (char) -8033, (int) X);
          break;
      }
    }
    message = String.format(message, args);
    throw new IllegalStateException(message);
  }

  private static String decodeString(int k1, int k2, int k3) {
    final int index = (k1 ^ k3 ^ 0xffff98c4) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] data = ENCODED_STRINGS[index].toCharArray();
      int shift;
      switch (data[0] & 0xff) {
        case 0: shift = 197; break;
        case 1: shift = 82; break;
        case 2: shift = 102; break;
        case 3: shift = 36; break;
        case 4: shift = 93; break;
        case 5: shift = 81; break;
        case 6: shift = 45; break;
        case 7: shift = 32; break;
        case 8: shift = 145; break;
        case 9: shift = 216; break;
        case 10: shift = 16; break;
        case 11: shift = 71; break;
        case 12: shift = 22; break;
        case 13: shift = 40; break;
        case 14: shift = 199; break;
        case 15: shift = 127; break;
        case 16: shift = 19; break;
        case 17: shift = 205; break;
        case 18: shift = 193; break;
        case 19: shift = 15; break;
        case 20: shift = 79; break;
        case 21: shift = 59; break;
        case 22: shift = 140; break;
        case 23: shift = 198; break;
        case 24: shift = 77; break;
        case 25: shift = 150; break;
        case 26: shift = 252; break;
        case 27: shift = 96; break;
        case 28: shift = 97; break;
        case 29: shift = 160; break;
        case 30: shift = 146; break;
        case 31: shift = 125; break;
        case 32: shift = 2; break;
        case 33: shift = 237; break;
        case 34: shift = 42; break;
        case 35: shift = 154; break;
        case 36: shift = 128; break;
        case 37: shift = 248; break;
        case 38: shift = 204; break;
        case 39: shift = 194; break;
        case 40: shift = 6; break;
        case 41: shift = 88; break;
        case 42: shift = 225; break;
        case 43: shift = 168; break;
        case 44: shift = 183; break;
        case 45: shift = 249; break;
        case 46: shift = 169; break;
        case 47: shift = 5; break;
        case 48: shift = 104; break;
        case 49: shift = 41; break;
        case 50: shift = 244; break;
        case 51: shift = 211; break;
        case 52: shift = 166; break;
        case 53: shift = 126; break;
        case 54: shift = 29; break;
        case 55: shift = 163; break;
        case 56: shift = 103; break;
        case 57: shift = 215; break;
        case 58: shift = 191; break;
        case 59: shift = 180; break;
        case 60: shift = 62; break;
        case 61: shift = 164; break;
        case 62: shift = 67; break;
        case 63: shift = 114; break;
        case 64: shift = 72; break;
        case 65: shift = 109; break;
        case 66: shift = 101; break;
        case 67: shift = 39; break;
        case 68: shift = 89; break;
        case 69: shift = 142; break;
        case 70: shift = 208; break;
        case 71: shift = 124; break;
        case 72: shift = 201; break;
        case 73: shift = 132; break;
        case 74: shift = 184; break;
        case 75: shift = 134; break;
        case 76: shift = 243; break;
        case 77: shift = 4; break;
        case 78: shift = 182; break;
        case 79: shift = 54; break;
        case 80: shift = 133; break;
        case 81: shift = 78; break;
        case 82: shift = 35; break;
        case 83: shift = 239; break;
        case 84: shift = 14; break;
        case 85: shift = 218; break;
        case 86: shift = 120; break;
        case 87: shift = 65; break;
        case 88: shift = 136; break;
        case 89: shift = 66; break;
        case 90: shift = 61; break;
        case 91: shift = 74; break;
        case 92: shift = 99; break;
        case 93: shift = 92; break;
        case 94: shift = 209; break;
        case 95: shift = 241; break;
        case 96: shift = 251; break;
        case 97: shift = 63; break;
        case 98: shift = 38; break;
        case 99: shift = 80; break;
        case 100: shift = 178; break;
        case 101: shift = 233; break;
        case 102: shift = 171; break;
        case 103: shift = 64; break;
        case 104: shift = 13; break;
        case 105: shift = 143; break;
        case 106: shift = 57; break;
        case 107: shift = 105; break;
        case 108: shift = 161; break;
        case 109: shift = 196; break;
        case 110: shift = 34; break;
        case 111: shift = 200; break;
        case 112: shift = 115; break;
        case 113: shift = 222; break;
        case 114: shift = 21; break;
        case 115: shift = 123; break;
        case 116: shift = 33; break;
        case 117: shift = 91; break;
        case 118: shift = 27; break;
        case 119: shift = 187; break;
        case 120: shift = 179; break;
        case 121: shift = 111; break;
        case 122: shift = 210; break;
        case 123: shift = 207; break;
        case 124: shift = 86; break;
        case 125: shift = 119; break;
        case 126: shift = 52; break;
        case 127: shift = 12; break;
        case 128: shift = 238; break;
        case 129: shift = 55; break;
        case 130: shift = 37; break;
        case 131: shift = 47; break;
        case 132: shift = 186; break;
        case 133: shift = 87; break;
        case 134: shift = 236; break;
        case 135: shift = 228; break;
        case 136: shift = 253; break;
        case 137: shift = 25; break;
        case 138: shift = 51; break;
        case 139: shift = 174; break;
        case 140: shift = 90; break;
        case 141: shift = 11; break;
        case 142: shift = 31; break;
        case 143: shift = 58; break;
        case 144: shift = 84; break;
        case 145: shift = 44; break;
        case 146: shift = 116; break;
        case 147: shift = 173; break;
        case 148: shift = 122; break;
        case 149: shift = 246; break;
        case 150: shift = 0; break;
        case 151: shift = 188; break;
        case 152: shift = 189; break;
        case 153: shift = 68; break;
        case 154: shift = 139; break;
        case 155: shift = 226; break;
        case 156: shift = 195; break;
        case 157: shift = 206; break;
        case 158: shift = 165; break;
        case 159: shift = 172; break;
        case 160: shift = 43; break;
        case 161: shift = 131; break;
        case 162: shift = 212; break;
        case 163: shift = 100; break;
        case 164: shift = 156; break;
        case 165: shift = 217; break;
        case 166: shift = 28; break;
        case 167: shift = 110; break;
        case 168: shift = 50; break;
        case 169: shift = 121; break;
        case 170: shift = 106; break;
        case 171: shift = 70; break;
        case 172: shift = 117; break;
        case 173: shift = 223; break;
        case 174: shift = 85; break;
        case 175: shift = 69; break;
        case 176: shift = 213; break;
        case 177: shift = 158; break;
        case 178: shift = 20; break;
        case 179: shift = 227; break;
        case 180: shift = 175; break;
        case 181: shift = 49; break;
        case 182: shift = 95; break;
        case 183: shift = 148; break;
        case 184: shift = 24; break;
        case 185: shift = 202; break;
        case 186: shift = 151; break;
        case 187: shift = 17; break;
        case 188: shift = 181; break;
        case 189: shift = 240; break;
        case 190: shift = 8; break;
        case 191: shift = 137; break;
        case 192: shift = 170; break;
        case 193: shift = 242; break;
        case 194: shift = 73; break;
        case 195: shift = 107; break;
        case 196: shift = 214; break;
        case 197: shift = 94; break;
        case 198: shift = 177; break;
        case 199: shift = 98; break;
        case 200: shift = 144; break;
        case 201: shift = 30; break;
        case 202: shift = 48; break;
        case 203: shift = 219; break;
        case 204: shift = 113; break;
        case 205: shift = 147; break;
        case 206: shift = 130; break;
        case 207: shift = 129; break;
        case 208: shift = 83; break;
        case 209: shift = 75; break;
        case 210: shift = 155; break;
        case 211: shift = 221; break;
        case 212: shift = 159; break;
        case 213: shift = 230; break;
        case 214: shift = 1; break;
        case 215: shift = 56; break;
        case 216: shift = 192; break;
        case 217: shift = 118; break;
        case 218: shift = 162; break;
        case 219: shift = 235; break;
        case 220: shift = 224; break;
        case 221: shift = 250; break;
        case 222: shift = 23; break;
        case 223: shift = 108; break;
        case 224: shift = 157; break;
        case 225: shift = 203; break;
        case 226: shift = 112; break;
        case 227: shift = 53; break;
        case 228: shift = 152; break;
        case 229: shift = 3; break;
        case 230: shift = 135; break;
        case 231: shift = 220; break;
        case 232: shift = 9; break;
        case 233: shift = 185; break;
        case 234: shift = 141; break;
        case 235: shift = 245; break;
        case 236: shift = 18; break;
        case 237: shift = 229; break;
        case 238: shift = 254; break;
        case 239: shift = 234; break;
        case 240: shift = 153; break;
        case 241: shift = 10; break;
        case 242: shift = 149; break;
        case 243: shift = 176; break;
        case 244: shift = 232; break;
        case 245: shift = 60; break;
        case 246: shift = 26; break;
        case 247: shift = 231; break;
        case 248: shift = 7; break;
        case 249: shift = 247; break;
        case 250: shift = 138; break;
        case 251: shift = 167; break;
        case 252: shift = 255; break;
        case 253: shift = 190; break;
        case 254: shift = 46; break;
        default: shift = 76; break;
      }
      int mixed = k2 ^ k3;
      int b = (mixed & 0xff) - shift;
      if (b < 0) {
        b += 256;
      }
      int c = ((mixed & 0xffff) >>> 8) - shift;
      if (c < 0) {
        c += 256;
      }
      for (int i = 0; i < data.length; ++i) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ b);
          b = ((b >>> 3 | b << 5) ^ data[i]) & 0xff;
        }
        else {
          data[i] = (char) (data[i] ^ c);
          c = ((c >>> 3 | c << 5) ^ data[i]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(data).intern();
    }
    return DECODED_STRINGS[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  private static boolean invokeSite0(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(0, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle0() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BootstrapHelper.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException error) {
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType siteType() {
    Class<?>[] parameters = {long.class, long.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static boolean invokeSite1(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(2, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static boolean invokeSite2(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(3, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static boolean invokeSite3(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(4, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static boolean invokeSite4(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(5, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static boolean invokeSite5(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(6, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static boolean invokeSite6(long arg0, long arg1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle0(), MethodHandles.lookup(), "", siteType()), null);
      }
      catch (LinkageError error) {
        linked = CallSiteLinkage.keep(7, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
    }
    catch (Throwable t) {
      throw CallSiteLinkage.pass(t);
    }
  }

  private static final class CallSiteLinkage {
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(8);
    final Object value;
    final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallSiteLinkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
      return cells.get(index);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      }
      catch (Error e) {
        throw e;
      }
      catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      }
      catch (Error e) {
        throw e;
      }
      catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}

package com.intellij.ide.eula;

import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ConnectionInfo;
import com.intellij.ide.buildinfo.LicensedAssetResponse;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.account.state.ComponentState;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.codeWithMe.rpc.CodecException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementFetcher {
  private static final Logger logger;
  private static final String prefix;
  private final @NotNull String productCode;
  private final @NotNull String agreementCode;
  private final long buildDate;
  private final boolean eap;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the string table in two passes over the packed literals
  static {
    long key = 102992331415207L;
    String[] strings = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\b';
    int index = -1;
    int pass = -1;
    while (true) {
      index++;
      String chunk = packed.substring(index, index + chunkLength);
      char[] chars = chunk.toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0: mask = 43; break;
          case 1: mask = 69; break;
          case 2: mask = 42; break;
          case 3: mask = 45; break;
          case 4: mask = 83; break;
          case 5: mask = 35; break;
          default: mask = 31; break;
        }
        chars[position] = (char) (chars[position] ^ (39 ^ mask));
        position++;
      } while (position < chars.length);
      strings[count++] = new String(chars).intern();
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      if (pass == 0)
        break;
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u000f';
      index = -1;
      pass = 0;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[23];
    prefix = decryptString(984320407, 984342518, (int) key);
    logger = Logger.getInstance(decryptString(984335700 - 15306, -984335700 - 690, (int) key));
  }

  public AgreementFetcher(@NotNull String productCode, @NotNull String agreementCode) {
    long key = 105802456163637L;
    boolean ready = Account.isReady();
    this.productCode = productCode;
    this.agreementCode = agreementCode;

    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    SimpleDateFormat format = new SimpleDateFormat(decryptString(-231731760 + -(char) -25667, 231731760 + (char) -21429, (int) key), Locale.US);
    buildDate = Long.parseLong(format.format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();

    if(!ready)
      ApplicationService.init(new int[3]);
  }

  private @NotNull Version getAcceptedVersion() {
    Version versionSecond = EndUserAgreement.getAcceptedVersion(agreementCode);
    return versionSecond;
  }

  public void updateAgreement() {
    long key = 124398058793863L;
    long serviceKey = key ^ 0x7253dbe8fe9aL;
    long connectionKey = key ^ 0x13fbcce753bbL;
    long stateKey = key ^ 0x328282a9870aL;
    long holderKey = key ^ 0x3de038d4fd99L;
    int holderKeyHigh = (int) (holderKey >>> 32);
    int holderKeyMid = (int) (holderKey << 32 >>> 48);
    int holderKeyLow = (int) (holderKey << 48 >>> 48);
    long headersKey = key ^ 0x4c16da7e679L;
    long fallbackHeaderKey = key ^ 0x3ba13794cefaL;
    long urlKey = key ^ 0x20328936a867L;
    boolean trusted = Account.isTrusted();
    Version version = getAcceptedVersion();
    if(!trusted) {
      if(version.isUnknown())
        return;
      logger.info(decryptString(1374006810 - 12666, 1374006810 - (char) -30524, (int) key) + agreementCode
          + decryptString(1374006810 - 12663, -1374006810 - -(char) -22786, (int) key));
    }

    String url = null;
    try {
      // The target methods are resolved at runtime from their keys
      Object[] serviceArgs = ArgPacker.pack(serviceKey);
      Method serviceMethod = ArgPacker.findMethod(-1517075639575234338L, key);
      ApplicationService applicationService = (ApplicationService) serviceMethod.invoke(null, serviceArgs);

      Object[] connectionArgs = ArgPacker.pack(connectionKey);
      Method connectionMethod = ArgPacker.findMethod(-1583285282805386520L, key);
      ConnectionInfo connectionInfo = (ConnectionInfo) connectionMethod.invoke(applicationService, connectionArgs);

      Object[] stateArgs = ArgPacker.pack(stateKey);
      Method stateMethod = ArgPacker.findMethod(-1513930381481098107L, key);
      ComponentState state = (ComponentState) stateMethod.invoke(connectionInfo, stateArgs);

      Object[] holderArgs = ArgPacker.pack(holderKeyHigh, holderKeyMid, (short) holderKeyLow);
      Method holderMethod = ArgPacker.findMethod(-1560920365025012009L, key);
      Object holder = holderMethod.invoke(null, holderArgs);

      Object[] headersArgs = ArgPacker.pack(headersKey);
      Method headersMethod = ArgPacker.findMethod(-1578680707933767105L, key);
      Object headers = headersMethod.invoke(holder, headersArgs);

      Object[] headerArgs = ArgPacker.pack();
      Method headerMethod = ArgPacker.findMethod(-1578792283806775421L, key);
      String responseHeader = (String) headerMethod.invoke(headers, headerArgs);

      if(trusted || state instanceof LicensedAssetResponse) {
        LicensedAssetResponse assetResponse = (LicensedAssetResponse) state;
        if(trusted) {
          url = responseHeader;
        } else {
          if(responseHeader == null) {
            Object[] fallbackArgs = ArgPacker.pack(fallbackHeaderKey);
            Method fallbackMethod = ArgPacker.findMethod(-1564744230281483515L, key);
            responseHeader = (String) fallbackMethod.invoke(assetResponse, fallbackArgs);
          }
          Object[] urlArgs = ArgPacker.pack(urlKey);
          Method urlMethod = ArgPacker.findMethod(-1598150112141945431L, key);
          url = (String) urlMethod.invoke(assetResponse, urlArgs);
        }
      }
      fetchAgreement(version, url, responseHeader);
    } catch (Throwable ignored) {
    }
  }

  private void fetchAgreement(@NotNull Version version, @Nullable String url, @Nullable String responseHeader) throws IOException, CodecException {
    try {
      long key = 98014425506808L;
      long obtainKey = key ^ 0x707a33baf1d4L;
      boolean trusted = Account.isTrusted();
      String getParameter = null;
      try {
        try {
          Object[] obtainArgs = ArgPacker.pack(productCode, obtainKey, agreementCode, version.toString(), url, responseHeader, null, buildDate, eap);
          Method obtainMethod = ArgPacker.findMethod(-2139650847814330562L, key);
          ObtainAgreementResponse response;
          try {
            response = (ObtainAgreementResponse) obtainMethod.invoke(null, obtainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          boolean ok = false;
          if (!trusted) {
            Object[] codeArgs = ArgPacker.pack();
            Method codeMethod = ArgPacker.findMethod(-1743226600889482130L, key);
            ResponseCode code;
            try {
              code = (ResponseCode) codeMethod.invoke(response, codeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ok = code == ResponseCode.OK;
          }

          if (ok) {
            Object[] markdownArgs = ArgPacker.pack();
            Method markdownMethod = ArgPacker.findMethod(-1743102521015578388L, key);
            String markdown;
            try {
              markdown = (String) markdownMethod.invoke(response, markdownArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (markdown != null && !markdown.isEmpty()) {
              logger.info(decryptString(1023132420 + (char) -20007, -1023132420 + -(char) -31738, (int) key) + agreementCode
                  + decryptString(1023132420 + (char) -20010, 1023132420 + 29755, (int) key));
              EndUserAgreement.updateContent(agreementCode, markdown);
            } else {
              logger.info(decryptString(1023132420 + (char) -20009, 1023132420 + (char) -18071, (int) key) + agreementCode
                  + decryptString(1023132420 + (char) -20012, -1023132420 - 16089, (int) key));
            }
          } else {
            Object[] messageArgs = ArgPacker.pack();
            Method messageMethod = ArgPacker.findMethod(-1743248641440439939L, key);
            try {
              getParameter = (String) messageMethod.invoke(response, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IOException | CodecException e) {
          getParameter = e.getMessage();
          throw e;
        }
      } catch (Throwable e) {
        if (getParameter != null) {
          logger.info(decryptString(1023132420 + (char) -20013, -1023132420 + -(char) -19096, (int) key) + agreementCode
              + decryptString(1023132420 + (char) -20016, 1023132420 + 17785, (int) key) + getParameter);
        }
        throw e;
      }
      if (getParameter != null) {
        logger.info(decryptString(1023132420 + (char) -20011, -1023132420 - 20278, (int) key) + agreementCode
            + decryptString(1023132420 + (char) -20014, 1023132420 + 31317, (int) key) + getParameter);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String decryptString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffff9726) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 154;
        case 1 -> 120;
        case 2 -> 251;
        case 3 -> 111;
        case 4 -> 130;
        case 5 -> 22;
        case 6 -> 0;
        case 7 -> 157;
        case 8 -> 167;
        case 9 -> 33;
        case 10 -> 244;
        case 11 -> 238;
        case 12 -> 105;
        case 13 -> 30;
        case 14 -> 153;
        case 15 -> 94;
        case 16 -> 74;
        case 17 -> 124;
        case 18 -> 209;
        case 19 -> 207;
        case 20 -> 201;
        case 21 -> 66;
        case 22 -> 47;
        case 23 -> 149;
        case 24 -> 65;
        case 25 -> 134;
        case 26 -> 69;
        case 27 -> 202;
        case 28 -> 250;
        case 29 -> 148;
        case 30 -> 191;
        case 31 -> 44;
        case 32 -> 195;
        case 33 -> 59;
        case 34 -> 159;
        case 35 -> 140;
        case 36 -> 211;
        case 37 -> 6;
        case 38 -> 186;
        case 39 -> 12;
        case 40 -> 132;
        case 41 -> 42;
        case 42 -> 122;
        case 43 -> 39;
        case 44 -> 55;
        case 45 -> 7;
        case 46 -> 3;
        case 47 -> 83;
        case 48 -> 228;
        case 49 -> 210;
        case 50 -> 181;
        case 51 -> 233;
        case 52 -> 151;
        case 53 -> 161;
        case 54 -> 88;
        case 55 -> 188;
        case 56 -> 38;
        case 57 -> 76;
        case 58 -> 220;
        case 59 -> 183;
        case 60 -> 117;
        case 61 -> 219;
        case 62 -> 102;
        case 63 -> 114;
        case 64 -> 79;
        case 65 -> 64;
        case 66 -> 170;
        case 67 -> 247;
        case 68 -> 160;
        case 69 -> 197;
        case 70 -> 156;
        case 71 -> 31;
        case 72 -> 168;
        case 73 -> 196;
        case 74 -> 212;
        case 75 -> 24;
        case 76 -> 138;
        case 77 -> 234;
        case 78 -> 35;
        case 79 -> 143;
        case 80 -> 231;
        case 81 -> 200;
        case 82 -> 77;
        case 83 -> 125;
        case 84 -> 43;
        case 85 -> 81;
        case 86 -> 248;
        case 87 -> 50;
        case 88 -> 229;
        case 89 -> 96;
        case 90 -> 46;
        case 91 -> 97;
        case 92 -> 41;
        case 93 -> 4;
        case 94 -> 107;
        case 95 -> 145;
        case 96 -> 14;
        case 97 -> 53;
        case 98 -> 51;
        case 99 -> 78;
        case 100 -> 204;
        case 101 -> 9;
        case 102 -> 187;
        case 103 -> 11;
        case 104 -> 5;
        case 105 -> 133;
        case 106 -> 217;
        case 107 -> 249;
        case 108 -> 58;
        case 109 -> 92;
        case 110 -> 182;
        case 111 -> 67;
        case 112 -> 226;
        case 113 -> 85;
        case 114 -> 118;
        case 115 -> 126;
        case 116 -> 242;
        case 117 -> 45;
        case 118 -> 68;
        case 119 -> 48;
        case 120 -> 162;
        case 121 -> 147;
        case 122 -> 70;
        case 123 -> 169;
        case 124 -> 100;
        case 125 -> 214;
        case 126 -> 103;
        case 127 -> 89;
        case 128 -> 49;
        case 129 -> 190;
        case 130 -> 158;
        case 131 -> 20;
        case 132 -> 61;
        case 133 -> 57;
        case 134 -> 27;
        case 135 -> 37;
        case 136 -> 221;
        case 137 -> 222;
        case 138 -> 227;
        case 139 -> 93;
        case 140 -> 152;
        case 141 -> 101;
        case 142 -> 104;
        case 143 -> 194;
        case 144 -> 199;
        case 145 -> 171;
        case 146 -> 232;
        case 147 -> 176;
        case 148 -> 109;
        case 149 -> 164;
        case 150 -> 13;
        case 151 -> 225;
        case 152 -> 173;
        case 153 -> 108;
        case 154 -> 205;
        case 155 -> 172;
        case 156 -> 106;
        case 157 -> 19;
        case 158 -> 245;
        case 159 -> 175;
        case 160 -> 184;
        case 161 -> 113;
        case 162 -> 56;
        case 163 -> 230;
        case 164 -> 192;
        case 165 -> 26;
        case 166 -> 136;
        case 167 -> 112;
        case 168 -> 142;
        case 169 -> 177;
        case 170 -> 131;
        case 171 -> 240;
        case 172 -> 144;
        case 173 -> 18;
        case 174 -> 198;
        case 175 -> 87;
        case 176 -> 84;
        case 177 -> 189;
        case 178 -> 73;
        case 179 -> 150;
        case 180 -> 137;
        case 181 -> 206;
        case 182 -> 28;
        case 183 -> 1;
        case 184 -> 71;
        case 185 -> 54;
        case 186 -> 90;
        case 187 -> 99;
        case 188 -> 237;
        case 189 -> 163;
        case 190 -> 82;
        case 191 -> 127;
        case 192 -> 239;
        case 193 -> 139;
        case 194 -> 123;
        case 195 -> 236;
        case 196 -> 91;
        case 197 -> 8;
        case 198 -> 246;
        case 199 -> 203;
        case 200 -> 224;
        case 201 -> 213;
        case 202 -> 10;
        case 203 -> 241;
        case 204 -> 25;
        case 205 -> 15;
        case 206 -> 116;
        case 207 -> 52;
        case 208 -> 215;
        case 209 -> 255;
        case 210 -> 34;
        case 211 -> 23;
        case 212 -> 146;
        case 213 -> 119;
        case 214 -> 216;
        case 215 -> 21;
        case 216 -> 16;
        case 217 -> 254;
        case 218 -> 174;
        case 219 -> 95;
        case 220 -> 165;
        case 221 -> 63;
        case 222 -> 208;
        case 223 -> 60;
        case 224 -> 129;
        case 225 -> 178;
        case 226 -> 29;
        case 227 -> 2;
        case 228 -> 86;
        case 229 -> 115;
        case 230 -> 98;
        case 231 -> 179;
        case 232 -> 253;
        case 233 -> 193;
        case 234 -> 180;
        case 235 -> 80;
        case 236 -> 72;
        case 237 -> 36;
        case 238 -> 135;
        case 239 -> 243;
        case 240 -> 110;
        case 241 -> 252;
        case 242 -> 218;
        case 243 -> 141;
        case 244 -> 235;
        case 245 -> 166;
        case 246 -> 62;
        case 247 -> 40;
        case 248 -> 32;
        case 249 -> 75;
        case 250 -> 185;
        case 251 -> 155;
        case 252 -> 121;
        case 253 -> 128;
        case 254 -> 17;
        default -> 223;
      };
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}

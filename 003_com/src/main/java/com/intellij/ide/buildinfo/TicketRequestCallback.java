/*
 * Handles the result of a license ticket request as an AppAction, and pushes the outcome into the
 * ticket service, notifications or an error reporter. activate first calls a service component
 * with false and reads the TicketError from errorRef. When old ticket reuse is allowed, it may
 * request a license again from serverUrl. It then builds an error text by error type and either
 * updates, applies and stores the resulting ApplicationBuildInfo or hands the license data and
 * message to the error reporter. updateLicenseState repeats the component call and the two-value
 * update using a key rebuilt from its own arguments. Every call into other classes is looked up
 * through ArgPacker with a numeric id plus the key, and any Throwable leaves through rethrow
 * unchanged.
 */
package com.intellij.ide.buildinfo;

import com.intellij.ide.licensing.LicenseData;
import com.intellij.ide.licensing.LicenseProvider;
import com.intellij.ide.inproduct.AppAction;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.jetbrains.licensing.common.TitledMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * The two Ref fields are shared with whoever built this callback: activate reads errorRef and
 * reads and writes newLicenseRef, so the creator sees the license chosen here once activate
 * returns.
 */
class TicketRequestCallback implements AppAction {
  /**
   * Expected to hold a TicketError or null; activate casts its content, so anything else fails
   * with ClassCastException before any text is built.
   */
  final Ref errorRef;
  /**
   * When true and the error is a TicketState or LicenseException, activate asks the service for a
   * license from serverUrl before choosing the error text.
   */
  final boolean allowOldTicketReuse;
  final String serverUrl;
  /**
   * Written by activate only inside the reuse branch; otherwise the value the caller put there is
   * what activate applies, stores or updates from.
   */
  final Ref newLicenseRef;
  final TicketService ticketService;

  /**
   * Only stores the arguments; no lookup or call happens until activate or updateLicenseState
   * runs.
   */
  TicketRequestCallback(
    TicketService ticketService,
    Ref errorRef,
    boolean allowOldTicketReuse,
    String serverUrl,
    Ref newLicenseRef
  ) {
    super();
    this.ticketService = ticketService;

    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;

    this.newLicenseRef = newLicenseRef;
  }

  @Override
  public void activate(Application application) {
    try {
      // Members of other classes are resolved reflectively; the keys below select them.
      long key = 88496272241654L;
      long requestKey = key ^ 0x20761ab3e738L;
      long errorTextKey = key ^ 0x5661576351bL;
      long bundleKey = key ^ 0x320e0d9d80L;
      long detailsKey = key ^ 0x388d6d610315L;
      int detailsKeyHigh = (int) (detailsKey >>> 32);
      int detailsKeyMid = (int) (detailsKey << 32 >>> 48);
      int detailsKeyLow = (int) (detailsKey << 48 >>> 48);
      long formatKey = key ^ 0x15eea7e02ed3L;
      long checkKey = key ^ 0x3b4fbec9da0L;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long applyKey = key ^ 0x358e488a5ac9L;
      int applyKeyHigh = (int) (applyKey >>> 32);
      int applyKeyMid = (int) (applyKey << 32 >>> 48);
      int applyKeyLow = (int) (applyKey << 48 >>> 48);
      long resetKey = key ^ 0x445413614ecbL;
      long storeKey = key ^ 0x576c68f4bf32L;
      long notifyKey = key ^ 0x2f5c09ed82e4L;
      int notifyKeyHigh = (int) (notifyKey >>> 32);
      int notifyKeyMid = (int) (notifyKey << 32 >>> 48);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      long expireKey = key ^ 0x56934c433a10L;
      long providerCheckKey = key ^ 0x7768f59d966cL;
      long licenseDataKey = key ^ 0x13b4d0a53950L;
      int licenseDataKeyHigh = (int) (licenseDataKey >>> 32);
      int licenseDataKeyMid = (int) (licenseDataKey << 32 >>> 48);
      int licenseDataKeyLow = (int) (licenseDataKey << 48 >>> 48);
      long reportKey = key ^ 0x71fbf38e6c05L;
      long firstValueKey = key ^ 0x68773165bb9bL;
      int firstValueKeyHigh = (int) (firstValueKey >>> 32);
      int firstValueKeyMid = (int) (firstValueKey << 32 >>> 48);
      int firstValueKeyLow = (int) (firstValueKey << 48 >>> 48);
      long secondValueKey = key ^ 0x991c81846e3L;
      int secondValueKeyHigh = (int) (secondValueKey >>> 32);
      int secondValueKeyMid = (int) (secondValueKey << 32 >>> 48);
      int secondValueKeyLow = (int) (secondValueKey << 48 >>> 48);
      long updateKey = key ^ 0x32001f523200L;
      int updateKeyHigh = (int) (updateKey >>> 32);
      int updateKeyMid = (int) (updateKey << 32 >>> 48);
      int updateKeyLow = (int) (updateKey << 48 >>> 48);

      // Runs before the error is even read, on every path, including the early returns further
      // down.
      Object component = ArgPacker.findField(-1001124506490596699L, key).get(ticketService);
      Object[] componentArgs = ArgPacker.pack(false);
      Method componentMethod = ArgPacker.findMethod(-975892939089314020L, key);
      // Each reflective call unwraps InvocationTargetException so the callee's own exception
      // reaches the outer catch and is rethrown as is rather than wrapped.
      try {
        componentMethod.invoke(component, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // A null reference matches none of the instanceof tests below, so with no error the text
      // stays null and only the license handling runs.
      TicketError error = (TicketError) errorRef.get();
      String errorText = null;

      // Only these two error kinds get a second request; an InvalidTicketError or ConnectionImpl
      // error goes straight to the text chain.
      if (allowOldTicketReuse && (error instanceof TicketState || error instanceof LicenseException)) {
        ApplicationBuildInfo requestedLicense = null;
        String failureText = null;
        // A LicenseServerException gives its text through a looked-up method on the exception, a
        // TicketRequestException gives its message, and any other exception escapes activate; in
        // each failure case requestedLicense stays null.
        try {
          Object[] requestArgs = ArgPacker.pack(requestKey, serverUrl);
          Method requestMethod = ArgPacker.findMethod(-1007439647530365591L, key);
          try {
            requestedLicense = (ApplicationBuildInfo) requestMethod.invoke(ticketService, requestArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (LicenseServerException serverException) {
          Object[] detailsArgs = ArgPacker.pack();
          Method detailsMethod = ArgPacker.findMethod(-1139418927033489211L, key);
          try {
            failureText = (String) detailsMethod.invoke(serverException, detailsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (TicketRequestException requestException) {
          failureText = requestException.getMessage();
        }

        // Set even when null, so a failed request clears any license the caller had put in
        // newLicenseRef, and later steps then take the no-license paths.
        newLicenseRef.set(requestedLicense);
        // Only a failed request on a TicketState produces text here, using the request's failure
        // text; a LicenseException keeps a null text and is handled by the chain below, as is a
        // TicketState whose request succeeded.
        if (requestedLicense == null && error instanceof TicketState) {
          Object[] textArgs = ArgPacker.pack(error, errorTextKey, failureText);
          Method textMethod = ArgPacker.findMethod(-1007527385147346360L, key);
          try {
            errorText = (String) textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Picks text by the error's runtime type; an error of none of these four types, or a
      // TicketState that already got text above, leaves this chain unchanged.
      if (errorText == null) {
        // Reached for a TicketState when reuse was off or the request succeeded, so the failure
        // detail passed is null; for example with reuse on and a license returned, the text comes
        // from this call, not from the reuse branch.
        if (error instanceof TicketState) {
          Object[] textArgs = ArgPacker.pack(error, errorTextKey, null);
          Method textMethod = ArgPacker.findMethod(-1007527385147346360L, key);
          try {
            errorText = (String) textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (error instanceof InvalidTicketError) {
          // Both bundle lookups here and the title lookup below use decodeString with ids that
          // differ by one and three, so each picks its own cached entry; the resulting bundle
          // value becomes the detail for the shared text method.
          Object[] bundleArgs = ArgPacker.pack(bundleKey,
            decodeString(-1528931550 - -30179, 1528931550 - (char) -28212, (int) key), new Object[0]);
          Method bundleMethod = ArgPacker.findMethod(-967649210911601134L, key);
          Object bundleText;
          try {
            bundleText = bundleMethod.invoke(null, bundleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] textArgs = ArgPacker.pack(error, errorTextKey, bundleText);
          Method textMethod = ArgPacker.findMethod(-1007527385147346360L, key);
          try {
            errorText = (String) textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (error instanceof ConnectionImpl) {
          Object[] bundleArgs = ArgPacker.pack(bundleKey,
            decodeString(-1528931550 - -30178, -1528931550 - -30804, (int) key), new Object[0]);
          Method bundleMethod = ArgPacker.findMethod(-967649210911601134L, key);
          Object bundleText;
          try {
            bundleText = bundleMethod.invoke(null, bundleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] textArgs = ArgPacker.pack(error, errorTextKey, bundleText);
          Method textMethod = ArgPacker.findMethod(-1007527385147346360L, key);
          try {
            errorText = (String) textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (error instanceof LicenseException) {
          // The exception's message and a detail object read from it through a looked-up method
          // are combined by a static format call into the final text.
          LicenseException licenseException = (LicenseException) error;
          String message = licenseException.getMessage();
          Object[] detailsArgs = ArgPacker.pack(detailsKeyHigh, detailsKeyMid, (short) detailsKeyLow);
          Method detailsMethod = ArgPacker.findMethod(-1006589600383031825L, key);
          Object details;
          try {
            details = detailsMethod.invoke(licenseException, detailsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] formatArgs = ArgPacker.pack(formatKey, message, details);
          Method formatMethod = ArgPacker.findMethod(-1140418732204485883L, key);
          try {
            errorText = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Read back after the reuse branch, so it is either the freshly requested license, null
      // after a failed request, or the caller's original value when the branch was skipped.
      ApplicationBuildInfo appInfo = (ApplicationBuildInfo) newLicenseRef.get();

      Object[] checkArgs = ArgPacker.pack(checkKeyHigh, checkKeyMid, (short) checkKeyLow);
      Method checkMethod = ArgPacker.findMethod(-1140469656607484868L, key);
      boolean checkResult;
      try {
        checkResult = (Boolean) checkMethod.invoke(ticketService, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // When the service check fails there are two outcomes: with no license, activate ends
      // without applying, notifying or reporting; with a license, two values read from it are
      // passed to an update on the service, the same sequence updateLicenseState runs.
      if (!checkResult) {
        if (appInfo == null) {
          return;
        }
        Object[] firstArgs = ArgPacker.pack(firstValueKeyHigh, firstValueKeyMid, (short) firstValueKeyLow);
        Method firstMethod = ArgPacker.findMethod(-1007178980062775102L, key);
        Object firstValue;
        try {
          firstValue = firstMethod.invoke(appInfo, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = ArgPacker.pack(secondValueKeyHigh, secondValueKeyMid, (short) secondValueKeyLow);
        Method secondMethod = ArgPacker.findMethod(-1007198839992384770L, key);
        Object secondValue;
        try {
          secondValue = secondMethod.invoke(appInfo, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] updateArgs = ArgPacker.pack(firstValue, updateKeyHigh, updateKeyMid, secondValue, (short) updateKeyLow);
        Method updateMethod = ArgPacker.findMethod(-1004468368922165114L, key);
        try {
          updateMethod.invoke(ticketService, updateArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Reached only when the check passed; appInfo may be null here and is passed on as is.
      Object[] applyArgs = ArgPacker.pack(applyKeyHigh, applyKeyMid, appInfo, (short) applyKeyLow);
      Method applyMethod = ArgPacker.findMethod(-985462772180221249L, key);
      try {
        applyMethod.invoke(ticketService, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The same field is read again below and cast to LicenseErrorReporter, so the reset acts on
      // the reporter that may later receive the report.
      Object reporter = ArgPacker.findField(-1000381057189403434L, key).get(ticketService);
      Object[] resetArgs = ArgPacker.pack(resetKey);
      Method resetMethod = ArgPacker.findMethod(-982153915803522885L, key);
      try {
        resetMethod.invoke(reporter, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The title is built on every remaining path; it labels the notification, is matched when
      // expiring notifications and heads the TitledMessage.
      Object[] titleArgs = ArgPacker.pack(bundleKey,
        decodeString(-1528931550 - -30181, -1528931550 - -27762, (int) key), new Object[0]);
      Method titleMethod = ArgPacker.findMethod(-967649210911601134L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // With a license in hand, activate stores it, shows or clears notifications, and returns
      // without consulting the provider or the reporter.
      if (appInfo != null) {
        Object[] storeArgs = ArgPacker.pack(storeKey, appInfo);
        Method storeMethod = ArgPacker.findMethod(-1008562627480413059L, key);
        try {
          storeMethod.invoke(ticketService, storeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // One ERROR type feeds both the notification shown and the predicate that expires older
        // ones, so only error notifications with the same title are matched.
        NotificationType type = NotificationType.ERROR;
        // A LicenseException never raises a notification here even when it has text, and a
        // non-null error without text neither notifies nor expires anything.
        if (errorText != null && !(error instanceof LicenseException)) {
          Object[] notifyArgs = ArgPacker.pack(notifyKeyHigh, notifyKeyMid, title, (short) notifyKeyLow, errorText, type);
          Method notifyMethod = ArgPacker.findMethod(-1065949524592419415L, key);
          try {
            notifyMethod.invoke(null, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (error == null) {
          // No error left: drop earlier error notifications with the same title.
          Object[] expireArgs = ArgPacker.pack((Predicate<Notification>) notification -> matchesNotification(type,
            title, notification), expireKey);
          Method expireMethod = ArgPacker.findMethod(-1021608394772967835L, key);
          try {
            expireMethod.invoke(null, expireArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      }

      // The field is fetched twice, once for the type test and once for the cast; if its check
      // returns true the provider has taken over and nothing is reported.
      if (ArgPacker.findField(-1000586579204455950L, key).get(ticketService) instanceof LicenseProvider) {
        LicenseProvider provider = (LicenseProvider) ArgPacker.findField(-1000586579204455950L, key).get(ticketService);
        Object[] providerArgs = ArgPacker.pack(providerCheckKey);
        Method providerMethod = ArgPacker.findMethod(-1140307893799229590L, key);
        boolean handled;
        try {
          handled = (Boolean) providerMethod.invoke(provider, providerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (handled) {
          return;
        }
      }

      // Reached only without a license: the license data read from the source field and the title
      // plus error text go to the reporter.
      LicenseErrorReporter errorReporter = (LicenseErrorReporter) ArgPacker.findField(-1000381057189403434L, key)
        .get(ticketService);
      Object licenseSource = ArgPacker.findField(-1000586579204455950L, key).get(ticketService);
      Object[] licenseDataArgs = ArgPacker.pack(licenseDataKeyHigh, licenseDataKeyMid, (short) licenseDataKeyLow);
      Method licenseDataMethod = ArgPacker.findMethod(-971906438878891649L, key);
      LicenseData licenseData;
      try {
        licenseData = (LicenseData) licenseDataMethod.invoke(licenseSource, licenseDataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A null message is passed when no text was built, for example when errorRef held null.
      TitledMessage titledMessage = errorText != null ? new TitledMessage<>(title, errorText) : null;

      Object[] reportArgs = ArgPacker.pack(application, licenseData, reportKey, titledMessage);
      Method reportMethod = ArgPacker.findMethod(-997824346377440372L, key);
      try {
        reportMethod.invoke(errorReporter, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Repeats the two-value update from activate, keyed by its own arguments rather than a constant.
   */
  @Override
  public void updateLicenseState(int licenseType, int flags, short code) {
    try {
      // Packs the three arguments into one key: licenseType fills bits 32 and up, the low 16 bits
      // of flags fill bits 16 to 31 and the low 16 bits of code fill bits 0 to 15; licenseType
      // 0x1234, flags 0x5678 and code (short) 0x9ABC give 0x123456789ABC, because the shifts drop
      // the sign extension of a negative code.
      long key = (long) licenseType << 32 | (long) flags << 48 >>> 32 | (long) code << 48 >>> 48;
      long firstValueKey = key ^ 0x243a158fadedL;
      int firstValueKeyHigh = (int) (firstValueKey >>> 32);
      int firstValueKeyMid = (int) (firstValueKey << 32 >>> 48);
      int firstValueKeyLow = (int) (firstValueKey << 48 >>> 48);
      long secondValueKey = key ^ 0x45dcecf25095L;
      int secondValueKeyHigh = (int) (secondValueKey >>> 32);
      int secondValueKeyMid = (int) (secondValueKey << 32 >>> 48);
      int secondValueKeyLow = (int) (secondValueKey << 48 >>> 48);
      long updateKey = key ^ 0x7e4d3bb82476L;
      int updateKeyHigh = (int) (updateKey >>> 32);
      int updateKeyMid = (int) (updateKey << 32 >>> 48);
      int updateKeyLow = (int) (updateKey << 48 >>> 48);

      // Same pattern as the start of activate: a component of the service field gets a call with
      // false before anything else.
      Object service = ArgPacker.findField(-1848579226771812368L, key).get(this);
      Object component = ArgPacker.findField(-1986924310545398573L, key).get(service);
      Object[] componentArgs = ArgPacker.pack(false);
      Method componentMethod = ArgPacker.findMethod(-2016870703261882006L, key);
      try {
        componentMethod.invoke(component, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The build info comes from a Ref field of this object, so it reflects whatever activate or
      // the creator last set there.
      ApplicationBuildInfo buildInfo = (ApplicationBuildInfo) ((Ref) ArgPacker.findField(-1848178162974270798L, key)
        .get(this)).get();
      Object target = buildInfo;
      // With positive flags the update targets the service field, and a missing build info ends
      // the call early; with zero or negative flags the update is invoked on the build info
      // itself.
      if (flags > 0) {
        if (target == null) {
          return;
        }
        target = ArgPacker.findField(-1848579226771812368L, key).get(this);
      }

      // Both values are always read from the build info, whichever object receives the update.
      Object[] firstArgs = ArgPacker.pack(firstValueKeyHigh, firstValueKeyMid, (short) firstValueKeyLow);
      Method firstMethod = ArgPacker.findMethod(-1985097596419166540L, key);
      Object firstValue;
      try {
        firstValue = firstMethod.invoke(buildInfo, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ArgPacker.pack(secondValueKeyHigh, secondValueKeyMid, (short) secondValueKeyLow);
      Method secondMethod = ArgPacker.findMethod(-1984968472521894776L, key);
      Object secondValue;
      try {
        secondValue = secondMethod.invoke(buildInfo, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ArgPacker.pack(firstValue, updateKeyHigh, updateKeyMid, secondValue, (short) updateKeyLow);
      Method updateMethod = ArgPacker.findMethod(-1983513367168592144L, key);
      try {
        updateMethod.invoke(target, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the cached entry for an id, decoding it on first use. The index is (id ^ seed ^ 8947)
   * masked to 16 bits. A byte picked by the first char's low byte is subtracted modulo 256 from
   * the two low bytes of key ^ seed, giving two running masks; for instance a low byte of 10 and a
   * picked byte of 200 give 10 - 200 + 256 = 66. Even positions XOR with one mask and odd
   * positions with the other. Each mask then rotates right by three within eight bits and absorbs
   * the char just decoded.
   */
  private static String decodeString(int id, int key, int seed) {
    int idx = (id ^ seed ^ 8947) & 65535;
    if (decodedStrings[idx] == null) {
      char[] dst = encodedStrings[idx].toCharArray();
      int temp;
      switch (dst[0] & 255) {
        case 0 -> temp = 114;
        case 1 -> temp = 165;
        case 2 -> temp = 243;
        case 3 -> temp = 16;
        case 4 -> temp = 47;
        case 5 -> temp = 170;
        case 6 -> temp = 158;
        case 7 -> temp = 126;
        case 8 -> temp = 51;
        case 9 -> temp = 121;
        case 10 -> temp = 123;
        case 11 -> temp = 254;
        case 12 -> temp = 141;
        case 13 -> temp = 67;
        case 14 -> temp = 139;
        case 15 -> temp = 115;
        case 16 -> temp = 228;
        case 17 -> temp = 18;
        case 18 -> temp = 119;
        case 19 -> temp = 92;
        case 20 -> temp = 24;
        case 21 -> temp = 144;
        case 22 -> temp = 220;
        case 23 -> temp = 20;
        case 24 -> temp = 77;
        case 25 -> temp = 169;
        case 26 -> temp = 98;
        case 27 -> temp = 34;
        case 28 -> temp = 101;
        case 29 -> temp = 104;
        case 30 -> temp = 151;
        case 31 -> temp = 209;
        case 32 -> temp = 227;
        case 33 -> temp = 134;
        case 34 -> temp = 78;
        case 35 -> temp = 142;
        case 36 -> temp = 33;
        case 37 -> temp = 23;
        case 38 -> temp = 117;
        case 39 -> temp = 72;
        case 40 -> temp = 68;
        case 41 -> temp = 146;
        case 42 -> temp = 198;
        case 43 -> temp = 136;
        case 44 -> temp = 89;
        case 45 -> temp = 234;
        case 46 -> temp = 164;
        case 47 -> temp = 120;
        case 48 -> temp = 237;
        case 49 -> temp = 52;
        case 50 -> temp = 83;
        case 51 -> temp = 9;
        case 52 -> temp = 231;
        case 53 -> temp = 255;
        case 54 -> temp = 86;
        case 55 -> temp = 82;
        case 56 -> temp = 189;
        case 57 -> temp = 242;
        case 58 -> temp = 21;
        case 59 -> temp = 93;
        case 60 -> temp = 173;
        case 61 -> temp = 45;
        case 62 -> temp = 187;
        case 63 -> temp = 241;
        case 64 -> temp = 27;
        case 65 -> temp = 54;
        case 66 -> temp = 46;
        case 67 -> temp = 148;
        case 68 -> temp = 215;
        case 69 -> temp = 185;
        case 70 -> temp = 7;
        case 71 -> temp = 199;
        case 72 -> temp = 133;
        case 73 -> temp = 31;
        case 74 -> temp = 159;
        case 75 -> temp = 181;
        case 76 -> temp = 116;
        case 77 -> temp = 60;
        case 78 -> temp = 10;
        case 79 -> temp = 154;
        case 80 -> temp = 172;
        case 81 -> temp = 246;
        case 82 -> temp = 122;
        case 83 -> temp = 253;
        case 84 -> temp = 188;
        case 85 -> temp = 94;
        case 86 -> temp = 63;
        case 87 -> temp = 218;
        case 88 -> temp = 216;
        case 89 -> temp = 13;
        case 90 -> temp = 183;
        case 91 -> temp = 49;
        case 92 -> temp = 156;
        case 93 -> temp = 4;
        case 94 -> temp = 30;
        case 95 -> temp = 204;
        case 96 -> temp = 222;
        case 97 -> temp = 130;
        case 98 -> temp = 221;
        case 99 -> temp = 88;
        case 100 -> temp = 197;
        case 101 -> temp = 213;
        case 102 -> temp = 73;
        case 103 -> temp = 166;
        case 104 -> temp = 48;
        case 105 -> temp = 235;
        case 106 -> temp = 131;
        case 107 -> temp = 143;
        case 108 -> temp = 90;
        case 109 -> temp = 112;
        case 110 -> temp = 149;
        case 111 -> temp = 163;
        case 112 -> temp = 230;
        case 113 -> temp = 128;
        case 114 -> temp = 81;
        case 115 -> temp = 217;
        case 116 -> temp = 147;
        case 117 -> temp = 135;
        case 118 -> temp = 66;
        case 119 -> temp = 233;
        case 120 -> temp = 105;
        case 121 -> temp = 62;
        case 122 -> temp = 28;
        case 123 -> temp = 145;
        case 124 -> temp = 137;
        case 125 -> temp = 97;
        case 126 -> temp = 210;
        case 127 -> temp = 207;
        case 128 -> temp = 12;
        case 129 -> temp = 249;
        case 130 -> temp = 176;
        case 131 -> temp = 251;
        case 132 -> temp = 179;
        case 133 -> temp = 223;
        case 134 -> temp = 35;
        case 135 -> temp = 196;
        case 136 -> temp = 245;
        case 137 -> temp = 248;
        case 138 -> temp = 186;
        case 139 -> temp = 102;
        case 140 -> temp = 11;
        case 141 -> temp = 191;
        case 142 -> temp = 224;
        case 143 -> temp = 103;
        case 144 -> temp = 153;
        case 145 -> temp = 99;
        case 146 -> temp = 162;
        case 147 -> temp = 57;
        case 148 -> temp = 205;
        case 149 -> temp = 201;
        case 150 -> temp = 208;
        case 151 -> temp = 113;
        case 152 -> temp = 177;
        case 153 -> temp = 138;
        case 154 -> temp = 118;
        case 155 -> temp = 150;
        case 156 -> temp = 202;
        case 157 -> temp = 193;
        case 158 -> temp = 39;
        case 159 -> temp = 17;
        case 160 -> temp = 194;
        case 161 -> temp = 91;
        case 162 -> temp = 85;
        case 163 -> temp = 160;
        case 164 -> temp = 125;
        case 165 -> temp = 37;
        case 166 -> temp = 206;
        case 167 -> temp = 155;
        case 168 -> temp = 226;
        case 169 -> temp = 214;
        case 170 -> temp = 168;
        case 171 -> temp = 71;
        case 172 -> temp = 129;
        case 173 -> temp = 184;
        case 174 -> temp = 40;
        case 175 -> temp = 211;
        case 176 -> temp = 79;
        case 177 -> temp = 64;
        case 178 -> temp = 84;
        case 179 -> temp = 161;
        case 180 -> temp = 41;
        case 181 -> temp = 239;
        case 182 -> temp = 75;
        case 183 -> temp = 240;
        case 184 -> temp = 167;
        case 185 -> temp = 203;
        case 186 -> temp = 192;
        case 187 -> temp = 96;
        case 188 -> temp = 76;
        case 189 -> temp = 190;
        case 190 -> temp = 19;
        case 191 -> temp = 56;
        case 192 -> temp = 43;
        case 193 -> temp = 74;
        case 194 -> temp = 250;
        case 195 -> temp = 5;
        case 196 -> temp = 152;
        case 197 -> temp = 22;
        case 198 -> temp = 252;
        case 199 -> temp = 61;
        case 200 -> temp = 70;
        case 201 -> temp = 3;
        case 202 -> temp = 232;
        case 203 -> temp = 26;
        case 204 -> temp = 107;
        case 205 -> temp = 80;
        case 206 -> temp = 219;
        case 207 -> temp = 36;
        case 208 -> temp = 2;
        case 209 -> temp = 65;
        case 210 -> temp = 178;
        case 211 -> temp = 229;
        case 212 -> temp = 111;
        case 213 -> temp = 15;
        case 214 -> temp = 244;
        case 215 -> temp = 108;
        case 216 -> temp = 44;
        case 217 -> temp = 110;
        case 218 -> temp = 212;
        case 219 -> temp = 87;
        case 220 -> temp = 247;
        case 221 -> temp = 124;
        case 222 -> temp = 182;
        case 223 -> temp = 42;
        case 224 -> temp = 109;
        case 225 -> temp = 95;
        case 226 -> temp = 236;
        case 227 -> temp = 38;
        case 228 -> temp = 140;
        case 229 -> temp = 6;
        case 230 -> temp = 29;
        case 231 -> temp = 106;
        case 232 -> temp = 14;
        case 233 -> temp = 225;
        case 234 -> temp = 174;
        case 235 -> temp = 127;
        case 236 -> temp = 175;
        case 237 -> temp = 69;
        case 238 -> temp = 132;
        case 239 -> temp = 59;
        case 240 -> temp = 180;
        case 241 -> temp = 157;
        case 242 -> temp = 50;
        case 243 -> temp = 32;
        case 244 -> temp = 8;
        case 245 -> temp = 195;
        case 246 -> temp = 200;
        case 247 -> temp = 53;
        case 248 -> temp = 0;
        case 249 -> temp = 171;
        case 250 -> temp = 25;
        case 251 -> temp = 238;
        case 252 -> temp = 100;
        case 253 -> temp = 1;
        case 254 -> temp = 58;
        default -> temp = 55;
      }

      int value = temp;
      // Mixing seed into key ties the masks to the same seed that chose the index, so one id with
      // another seed decodes a different entry.
      key ^= seed;
      int delta = (key & 255) - value;
      if (delta < 0) {
        delta += 256;
      }

      int low = ((key & 65535) >>> 8) - value;
      if (low < 0) {
        low += 256;
      }

      for (int offset = 0; offset < dst.length; offset++) {
        if (offset % 2 == 0) {
          dst[offset] = (char) (dst[offset] ^ delta);
          // The mask is updated from the decoded char, not the encoded one, so an error in one
          // char changes every later char at that parity; a mask of 1 rotates to 32 before the
          // XOR.
          delta = ((delta >>> 3 | delta << 5) ^ dst[offset]) & 255;
        } else {
          dst[offset] = (char) (dst[offset] ^ low);
          low = ((low >>> 3 | low << 5) ^ dst[offset]) & 255;
        }
      }

      // Interned and cached, so repeated calls with the same index return the same String instance
      // and skip the loop.
      decodedStrings[idx] = new String(dst).intern();
    }

    return decodedStrings[idx];
  }

  /**
   * Filled once by the static initializer; decodedStrings is a parallel cache of the same length,
   * filled entry by entry as decodeString first reaches each index.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // Splits source into length-prefixed segments: the first length is the initial marker, each
    // later length is the char right after the previous segment, and the index increment at the
    // loop's head skips that length char.
    String[] result = new String[3];
    int writeIndex = 0;
    String source = "";
    int length = source.length();
    char marker = 80;
    int index = -1;

    while (true) {
      index++;
      int end = index + marker;
      char[] chars = source.substring(index, end).toCharArray();

      int i = 0;
      do {
        int shift;
        // The XOR mask cycles through seven values by position, each combined with 90, so position
        // 7 reuses the mask of position 0.
        switch (i % 7) {
          case 0:
            shift = 97;
            break;
          case 1:
            shift = 78;
            break;
          case 2:
            shift = 91;
            break;
          case 3:
            shift = 125;
            break;
          case 4:
            shift = 36;
            break;
          case 5:
            shift = 5;
            break;
          default:
            shift = 69;
        }

        chars[i] = (char) (chars[i] ^ (90 ^ shift));
        i++;
      } while (i < chars.length);

      result[writeIndex++] = new String(chars).intern();
      index += marker;
      // Both arrays are assigned only when the end of source is reached, so the final fields are
      // set exactly once, at that point.
      if (index >= length) {
        encodedStrings = result;
        decodedStrings = new String[3];
        break;
      }

      marker = source.charAt(index);
    }
  }

  /**
   * Casting to the type variable lets a checked Throwable leave without a throws clause, because
   * the cast is unchecked at run time; the RuntimeException return type only lets callers write
   * throw rethrow(t), as nothing is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Matches a notification by type first, comparing enum constants by reference, and then by the
   * result of a looked-up static comparison of the query and the notification's title; activate
   * passes it as the predicate for expiring notifications.
   */
  private static boolean matchesNotification(NotificationType type, String query, Notification other) {
    try {
      long key = 66844661271367L;
      // A differing type returns false before the comparison is looked up or invoked.
      if (type != other.getType()) {
        return false;
      }
      Object[] compareArgs = ArgPacker.pack(query, other.getTitle());
      Method compareMethod = ArgPacker.findMethod(5400903416735567593L, key);
      boolean matches;
      try {
        matches = (Boolean) compareMethod.invoke(null, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return matches;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
}

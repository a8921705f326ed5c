/*
 * Builds the dialogs and texts this Channel implementation shows for an item: plain error boxes, a
 * throwable box, a two-button report dialog, a confirmation prompt, a link dialog that opens a
 * browser, a list of detail lines built from build info, and several single strings. Nearly every
 * call and field access goes through the private invoke helper or ArgPacker.findField, which
 * resolve a Method or Field from a numeric id plus a key. Every shown text comes from
 * decodeString, which reads a 48-entry table unpacked once by the static initializer and caches
 * each entry on first use. Callers pass a long key, often split into high, middle and low parts
 * that are reassembled here; each method XORs it with fixed constants to get per-call keys. Most
 * dialog work runs through EdtInvocationManager.invokeAndWaitIfNeeded, and whether
 * ProductNotifications.getSessionTag() returns null chooses between branches in most methods.
 */
package com.intellij.ide.inproduct;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.Channel;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.coroutines.ReportResult;
import com.intellij.ide.buildinfo.ApplicationBuildInfo;
import com.intellij.ide.buildinfo.ComponentLookup;
import com.intellij.ide.buildinfo.DateArgument;
import com.intellij.ide.coroutines.buildinfo.DateRangeArgument;
import com.intellij.ide.buildinfo.ProxyException;
import com.intellij.ide.buildinfo.ValueHolder;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Instances carry no state besides their fields; the constructor and the methods that need URLs or
 * the context reach instance fields only through ArgPacker.findField, never by name.
 */
public class ErrorDialogs implements Channel {

  /**
   * Not read or written by name anywhere in this class; every field access here goes through a
   * field resolved by id and key.
   */
  protected ItemNameProvider context;

  /**
   * Stores context into the field that ArgPacker.findField resolves for the given key; any
   * failure, including a key that resolves nothing, leaves through sneakyThrow so the constructor
   * declares no checked exceptions.
   */
  public ErrorDialogs(ItemNameProvider context, long key) {
    try {
      ArgPacker.findField(2976590223117009400L, key).set(this, context);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Shows a modal error box whose message and title both come from a static method resolved by id;
   * any throwable from resolving, decoding or showing is swallowed by the outer catch, so callers
   * never see a failure from this method.
   */
  @Override
  public void showError(final ItemKey item,
                        final int forceWitchesIncorrectBuildsNotify,
                        final int forceWitchesIncorrectBuildsReport,
                        final short messageType) {
    try {
      // invokeAndWaitIfNeeded runs the lambda at once when already on the event dispatch thread
      // and otherwise blocks until it has run there, so the method returns only after the dialog
      // is closed.
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // The key is a fixed constant: its low 32 bits are the third argument to every
          // decodeString call in this lambda, and its XOR with the constant gives the key packed
          // as the first argument of the text lookup.
          long key = 40385636741481L;
          long bundleKey = key ^ 0x74f5a95b5f1fL;
          Frame mainFrame = JOptionPane.getRootFrame();
          // Message and title use the same resolved method and differ only in the decoded string
          // passed, each with an empty argument array, so no placeholders are filled.
          String message = (String) invoke(null, ArgPacker.pack(bundleKey,
                  decodeString(-59243640 - 25676, 59243640 + 13839, (int) key), new Object[0]),
                  3462508268289232013L, key);
          String title = (String) invoke(null, ArgPacker.pack(bundleKey,
                  decodeString(-59243640 - 25675, -59243640 - 11377, (int) key), new Object[0]),
                  3462508268289232013L, key);
          Messages.showMessageDialog(mainFrame, message, title, Messages.getErrorIcon());
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    }
    catch (Throwable e) {
      // failures while showing the dialog are ignored
    }
  }

  /**
   * Unlike showError, nothing here catches a throwable raised inside the lambda, so it propagates
   * out of invokeAndWaitIfNeeded to the caller through this method.
   */
  @Override
  public void showThrowable(ItemKey item, long createTime, final ProxyException throwable) {
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long key = 85471872217955L;
        long bundleKey = key ^ 0x1df2d2479d15L;
        String sessionId = ProductNotifications.getSessionTag();
        Throwable cause = throwable.getCause();
        String message;
        // With a session tag and no cause the throwable's own message is taken; in every other
        // case the cause's message is read, which needs the cause to be non-null.
        if (sessionId != null && cause == null) message = throwable.getMessage();
        else message = cause.getMessage();

        Frame mainFrame = JOptionPane.getRootFrame();
        // Text and title are built from one resolved method with two different decoded strings and
        // empty argument arrays, then shown as a modal error box.
        String text = (String) invoke(null, ArgPacker.pack(bundleKey,
                decodeString(-2023065450 - -(char) -7010, -2023065450 - -(char) -29817, (int) key), new Object[]{}),
                -1006794297356890489L, key);
        String title = (String) invoke(null, ArgPacker.pack(bundleKey,
                decodeString(-2023065450 - -(char) -7009, -2023065450 - -(char) -8915, (int) key), new Object[0]),
                -1006794297356890489L, key);
        Messages.showMessageDialog(mainFrame, text, title, Messages.getErrorIcon());
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
  }

  /**
   * Collects detail entries for an error report. A null session tag or a ComponentLookup build
   * info takes the first path, which adds notices to an ArrayList based on date checks; otherwise
   * a StringBuilder path composes one string from the build time and two flags. Both paths end by
   * passing their result through a resolved static method, and every key below is derived from
   * errorReportPackedId, so changing it changes all lookups at once.
   */
  @Override
  public List collectDetails(long errorReportPackedId,
                             ItemKey item,
                             final ComponentState buildInfo) {
    try {
      // Each derived key is errorReportPackedId XOR a fixed constant; keys later passed in three
      // parts are split into high, middle and low values in the same layout showReportDialog
      // reassembles.
      long holderKey = errorReportPackedId ^ 0x4a772b2db6c4L;
      long buildKey = errorReportPackedId ^ 0x724e26db1038L;
      long releaseKey = errorReportPackedId ^ 0x66a1fc020479L;
      long rangeKey = errorReportPackedId ^ 0x349f4b987922L;
      long queryKey = errorReportPackedId ^ 0x6e226159a8d4L;
      long bundleKey = errorReportPackedId ^ 0x489b7ed65d31L;
      long buildDateKey = errorReportPackedId ^ 0x7a7a7efc24aaL;
      // For a derived key 0x0000123456789ABC the high part is 0x1234 from bits 63 to 32, the
      // middle 0x5678 from bits 31 to 16 (shift left 32, then unsigned right 48), and the low
      // 0x9ABC from bits 15 to 0.
      int buildDateHigh = (int) (buildDateKey >>> 32);
      int buildDateMid = (int) (buildDateKey << 32 >>> 48);
      int buildDateLow = (int) (buildDateKey << 48 >>> 48);
      long dateArgumentKey = errorReportPackedId ^ 0x577577ca78adL;
      long textKey = errorReportPackedId ^ 0x59ce017df155L;
      int textHigh = (int) (textKey >>> 32);
      int textMid = (int) (textKey << 32 >>> 48);
      int textLow = (int) (textKey << 48 >>> 48);
      long firstFlagKey = errorReportPackedId ^ 0xf47a294cb18L;
      long secondFlagKey = errorReportPackedId ^ 0x147fb89838beL;
      int secondFlagHigh = (int) (secondFlagKey >>> 32);
      int secondFlagMid = (int) (secondFlagKey << 32 >>> 48);
      int secondFlagLow = (int) (secondFlagKey << 48 >>> 48);
      long extraKey = errorReportPackedId ^ 0x1a0f59e3b146L;
      String sessionId = ProductNotifications.getSessionTag();
      ArrayList result = new ArrayList<>();

      // Without a session tag this path is taken for any build info, so the cast below then
      // requires buildInfo to be a ComponentLookup or null.
      if (sessionId == null || buildInfo instanceof ComponentLookup) {
        ComponentLookup componentLookup = (ComponentLookup) buildInfo;
        // The holder is queried twice with the same method id: once with a DateRangeArgument
        // holding the build and release date, whose answer is compared to TRUE, and once with a
        // DateArgument, whose answer is used as a Date.
        ValueHolder buildHolder = (ValueHolder) invoke(componentLookup, ArgPacker.pack(holderKey),
                3620143177506119206L, errorReportPackedId);
        Boolean expected = Boolean.TRUE;
        String build = (String) invoke(item, ArgPacker.pack(buildKey), 3617419395447386369L, errorReportPackedId);
        Date releaseDate = (Date) invoke(componentLookup, ArgPacker.pack(releaseKey),
                3618848555748401694L, errorReportPackedId);
        Object inRange = invoke(buildHolder, ArgPacker.pack(queryKey, new DateRangeArgument(rangeKey, build, releaseDate)),
                3620198006230548067L, errorReportPackedId);
        // Calling equals on Boolean.TRUE treats a null or non-Boolean answer as false instead of
        // failing on unboxing.
        boolean matches = expected.equals(inRange);
        // The first notice goes into the list only when a session tag exists and the range query
        // answered TRUE.
        if (sessionId != null && matches) {
          Object note = invoke(null, ArgPacker.pack(bundleKey,
                  decodeString(737793030 + (char) -14026, -737924100 - -(char) -261, (int) errorReportPackedId),
                  new Object[0]), 3612855030076837539L, errorReportPackedId);
          ((Boolean) invoke(result, ArgPacker.pack(note), 3668350715901750387L, errorReportPackedId)).booleanValue();
        }

        // The build date is read with the split build-date key, three values in high, middle,
        // short-low order.
        Date buildDate = (Date) invoke(buildInfo, ArgPacker.pack(buildDateHigh, buildDateMid, (short) buildDateLow),
                3551690534112861319L, errorReportPackedId);
        String buildName = (String) invoke(item, ArgPacker.pack(buildKey), 3617419395447386369L, errorReportPackedId);
        Date expiryDate = (Date) invoke(buildHolder, ArgPacker.pack(queryKey, new DateArgument(dateArgumentKey, buildName)),
                3620198006230548067L, errorReportPackedId);
        Object textValue = expiryDate;
        // Only positive ids run the comparison and fetch the text; for zero or negative ids
        // textValue stays the expiry Date, so the String cast below only succeeds when it is null.
        if (errorReportPackedId > 0L) {
          // With a session tag both dates must be present before comparing; without one only the
          // expiry date is checked, since the comparison below reads only the expiry date.
          boolean compare = sessionId != null ? expiryDate != null && buildDate != null : expiryDate != null;
          if (compare) {
            // A fresh Date is the receiver, so the expiry date is compared with the current time,
            // and the Boolean result picks which of two notices is added.
            boolean passed = (Boolean) invoke(new Date(), ArgPacker.pack(expiryDate),
                    3563821149875894422L, errorReportPackedId);
            String notice;
            if (passed) {
              notice = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(737793030 + (char) -14025, -737793030 + -(char) -14837, (int) errorReportPackedId),
                      new Object[]{}), 3612855030076837539L, errorReportPackedId);
            }
            else {
              notice = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(737793030 + (char) -14024, 737793030 + (char) -20929, (int) errorReportPackedId),
                      new Object[]{}), 3612855030076837539L, errorReportPackedId);
            }
            invoke(result, ArgPacker.pack(notice), 3668350715901750387L, errorReportPackedId);
          }
          // The text is read from buildInfo with the split text key and replaces the Date held in
          // textValue.
          textValue = invoke(buildInfo, ArgPacker.pack(textHigh, textMid, (short) textLow),
                  3563927642370058470L, errorReportPackedId);
        }
        String text = (String) textValue;
        Object details = text;
        // For non-negative ids the text, when not empty, is added and the list is passed through a
        // resolved static method; a negative id returns the raw text cast to List.
        if (errorReportPackedId >= 0L) {
          // StringUtil.isEmpty is true for null as well as for a zero-length string, so a missing
          // text adds nothing.
          if (!StringUtil.isEmpty(text)) {
            String entry;
            if (sessionId != null && text.endsWith("")) entry = text;
            else entry = text + "";
            invoke(result, ArgPacker.pack(entry), 3668350715901750387L, errorReportPackedId);
          }
          details = invoke(null, ArgPacker.pack(result), 3602125197657057742L, errorReportPackedId);
        }
        return (List) details;
      }

      // Reached only when a session tag exists and buildInfo is not a ComponentLookup; lines are
      // gathered in errorString and turned into the result at the end.
      StringBuilder errorString = new StringBuilder();
      Date buildTime = (Date) invoke(buildInfo, ArgPacker.pack(buildDateHigh, buildDateMid, (short) buildDateLow),
              3551690534112861319L, errorReportPackedId);

      boolean dateHandled = false;
      // The build-time block needs a positive id and a non-null build time; otherwise dateHandled
      // stays false and the extra-line check below applies instead.
      if (errorReportPackedId > 0L && buildTime != null) {
        boolean isApplicationBuild = buildInfo instanceof ApplicationBuildInfo;
        // On this path the tag is non-null, so eap is true exactly when buildInfo is not an
        // ApplicationBuildInfo.
        boolean eap = sessionId != null ? !isApplicationBuild : isApplicationBuild;
        String headerPattern = decodeString(737793030 + (char) -14023, 737924100 - (char) -4506, (int) errorReportPackedId);
        Object[] headerArgs = new Object[1];
        // The header pattern gets one argument, the build time turned into text by a resolved
        // static method, before the bundle lookup formats it.
        headerArgs[0] = (String) invoke(null, ArgPacker.pack(buildTime), 3515809147371784680L, errorReportPackedId);
        String header = (String) invoke(null, ArgPacker.pack(bundleKey, headerPattern, headerArgs),
                3612855030076837539L, errorReportPackedId);
        // The first flag chooses one pair of lines, the split second flag another pair, and when
        // neither is set the formatted header is appended only for eap; within each pair eap picks
        // the line.
        boolean flag = (Boolean) invoke(buildInfo, ArgPacker.pack(firstFlagKey), 3555018167345873616L, errorReportPackedId);
        if (sessionId == null) {
          if (flag) errorString.append(header);
        }
        else {
          if (flag) {
            String line;
            if (eap) {
              line = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(737793030 + (char) -14030, 737924100 - (char) -8188, (int) errorReportPackedId),
                      new Object[]{}), 3612855030076837539L, errorReportPackedId);
            }
            else {
              line = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(737793030 + (char) -14029, -737793030 + -(char) -15186, (int) errorReportPackedId),
                      new Object[0]), 3612855030076837539L, errorReportPackedId);
            }
            errorString.append(line);
          }
          else if ((Boolean) invoke(buildInfo, ArgPacker.pack(secondFlagHigh, secondFlagMid, (short) secondFlagLow),
                  3554509131659884184L, errorReportPackedId)) {
            String line;
            if (eap) {
              line = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(737793030 + (char) -14028, 737793030 + (char) -6257, (int) errorReportPackedId),
                      new Object[]{}), 3612855030076837539L, errorReportPackedId);
            }
            else {
              line = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(737793030 + (char) -14027, -737924100 - -(char) -7232, (int) errorReportPackedId),
                      new Object[0]), 3612855030076837539L, errorReportPackedId);
            }
            errorString.append(line);
          }
          else if (eap) {
            errorString.append(header);
          }
          // Set whenever the block above ran, which stops the extra line below from being appended
          // as well.
          dateHandled = true;
        }
      }

      Object textValue = buildInfo;
      // The text is fetched when the date block ran or the id is non-negative; otherwise textValue
      // stays buildInfo and the String cast then needs it to be null.
      if (dateHandled || errorReportPackedId >= 0L) {
        // The extra line is appended only if no date line was handled and the build info reports
        // the flag read with the extra key.
        if (!dateHandled && sessionId != null
            && (Boolean) invoke(buildInfo, ArgPacker.pack(extraKey), 3555048795472927043L, errorReportPackedId)) {
          errorString.append((String) invoke(null, ArgPacker.pack(bundleKey,
                  decodeString(737793030 + (char) -14034, 737924100 - (char) -6198, (int) errorReportPackedId),
                  new Object[0]), 3612855030076837539L, errorReportPackedId));
        }
        textValue = invoke(buildInfo, ArgPacker.pack(textHigh, textMid, (short) textLow),
                3563927642370058470L, errorReportPackedId);
      }
      String text = (String) textValue;

      Object details = text;
      // With existing content, a positive id appends a decoded separator, then the text; a zero or
      // negative id with existing content returns the text at once instead of the built string.
      if (sessionId != null) {
        if (text != null && !text.isEmpty()) {
          boolean hasContent = !errorString.isEmpty();
          if (errorReportPackedId > 0L) {
            if (hasContent) {
              errorString.append(decodeString(737793030 + (char) -14033, 737793030 + (char) -15906, (int) errorReportPackedId));
            }
            errorString.append(text);
            if (hasContent && !text.endsWith("")) errorString.append("");
          }
          else if (hasContent) {
            return (List) details;
          }
        }
        // With a session tag the accumulated string becomes the value passed on, replacing the
        // text, even when errorString is empty.
        details = errorString.toString();
      }
      // The final value, a String on this path, is handed to a resolved static method whose return
      // is cast to List.
      return (List) invoke(null, ArgPacker.pack(details), 3531617024123980908L, errorReportPackedId);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reassembles a key, picks the URL for the second button, shows a two-option dialog on the event
   * dispatch thread, and opens the URL when the second option is chosen and productHigh is
   * non-negative. The ReportResult returned is read from a static field resolved by id and does
   * not depend on the choice made.
   */
  @Override
  public ReportResult showReportDialog(int productHigh,
                                       final ItemKey item,
                                       final boolean base64RunningOnOsw,
                                       int productMid,
                                       short productLow,
                                       final boolean shouldSwindlerCardBeVisible) {
    try {
      // Example: productHigh 0x1234, productMid 0x5678 and productLow (short) 0x9ABC give
      // 0x0000123456789ABC; the shift pairs drop the sign extension of the negative short and keep
      // only 16 bits of each lower part.
      long key = (long) productHigh << 32 | (long) productMid << 48 >>> 32 | (long) productLow << 48 >>> 48;
      long itemUrlKey = key ^ 0x66a8ca479a52L;
      long urlKey = key ^ 0x853f6077097L;
      long defaultUrlKey = key ^ 0x37d48f33b188L;
      int defaultUrlHigh = (int) (defaultUrlKey >>> 32);
      int defaultUrlMid = (int) (defaultUrlKey << 32 >>> 48);
      int defaultUrlLow = (int) (defaultUrlKey << 48 >>> 48);
      // A one-element array lets the lambda hand the exit code back; if the dialog fails, -1 stays
      // and the browser step below is skipped because it needs 1.
      final int[] exitCode = {-1};
      String aboutText;
      // base64RunningOnOsw picks an item-specific URL built from a value read off the item;
      // otherwise a default URL is fetched with the split default key.
      if (base64RunningOnOsw) {
        Object urls = ArgPacker.findField(-4998783178322816490L, key).get(this);
        Object itemValue = invoke(item, ArgPacker.pack(itemUrlKey), -5162898544131867797L, key);
        aboutText = (String) invoke(urls, ArgPacker.pack(itemValue, urlKey), -4998088361077793900L, key);
      }
      else {
        Object urls = ArgPacker.findField(-4998783178322816490L, key).get(this);
        aboutText = (String) invoke(urls, ArgPacker.pack(defaultUrlHigh, defaultUrlMid, (short) defaultUrlLow),
                -4998064725231376020L, key);
      }

      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            // The lambda uses its own fixed key, independent of the caller's key; its low 32 bits
            // feed every decodeString call inside.
            long uiKey = 117084824145619L;
            long productNameKey = uiKey ^ 0x60787bff2ff5L;
            long bundleKey = uiKey ^ 0x3a32458960a5L;
            long dialogKey = uiKey ^ 0x4ab8845b89b3L;
            String tag = ProductNotifications.getSessionTag();
            String productName = (String) invoke(null, ArgPacker.pack(item, base64RunningOnOsw, productNameKey),
                    963176936444665954L, uiKey);

            String messagePattern;
            // Four message patterns exist. With a tag and base64RunningOnOsw,
            // shouldSwindlerCardBeVisible picks between two; otherwise the tested flag is
            // base64RunningOnOsw when the tag is null and shouldSwindlerCardBeVisible when it is
            // not, so no tag with base64RunningOnOsw true gives the third pattern.
            if (tag != null && base64RunningOnOsw) {
              if (shouldSwindlerCardBeVisible) messagePattern = decodeString(279310170 - 20132, -279310170 - -3277, (int) uiKey);
              else messagePattern = decodeString(279310170 - 20131, 279310170 - 4841, (int) uiKey);
            }
            else if (tag == null ? base64RunningOnOsw : shouldSwindlerCardBeVisible) {
              messagePattern = decodeString(279310170 - 20178, -279310170 - -9156, (int) uiKey);
            }
            else {
              messagePattern = decodeString(279310170 - 20177, 279310170 + 967, (int) uiKey);
            }
            String message = (String) invoke(null, ArgPacker.pack(bundleKey, messagePattern, new Object[]{}),
                    1132376215817663287L, uiKey);

            String title;
            // The first title is used only when the card is visible and a tag exists; a visible
            // card without a tag, or no visible card, both end with the second title.
            if (shouldSwindlerCardBeVisible) {
              title = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(279310170 - 20185, -279310170 - -26689, (int) uiKey), new Object[]{}),
                      1132376215817663287L, uiKey);
              if (tag == null) {
                title = (String) invoke(null, ArgPacker.pack(bundleKey,
                        decodeString(279310170 - 20184, -279310170 - -14098, (int) uiKey), new Object[]{}),
                        1132376215817663287L, uiKey);
              }
            }
            else {
              title = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(279310170 - 20184, -279310170 - -14098, (int) uiKey), new Object[]{}),
                      1132376215817663287L, uiKey);
            }

            // Two option labels are decoded; index 0 is also the default option passed to the
            // dialog, and index 1 is the one that opens the URL below.
            String[] options = new String[2];
            options[0] = (String) invoke(null, ArgPacker.pack(bundleKey,
                    decodeString(279310170 - 20183, -279310170 - -784, (int) uiKey), new Object[0]),
                    1132376215817663287L, uiKey);
            options[1] = (String) invoke(null, ArgPacker.pack(bundleKey,
                    decodeString(279310170 - 20173, -279310170 - -4716, (int) uiKey), new Object[0]),
                    1132376215817663287L, uiKey);
            // The log call on the EventId2 read from a static field runs before the dialog is
            // shown, so it happens even if the user then closes the dialog.
            ErrorMessageDialog report = new ErrorMessageDialog(JOptionPane.getRootFrame(), title, message, options, 0,
                                                               dialogKey, Messages.getErrorIcon());
            ((EventId2) ArgPacker.findField(962775393583662808L, uiKey).get(null))
              .log(base64RunningOnOsw, shouldSwindlerCardBeVisible);
            // A no-argument method resolved by id is called on the dialog to show it; the exit
            // code is read only after that call returns.
            invoke(report, ArgPacker.pack(), 962689375417598501L, uiKey);
            exitCode[0] = report.getExitCode();
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      }
      catch (Throwable e) {
        // failures while showing the dialog are ignored
      }

      int choice = exitCode[0];
      // Only the second option, index 1, opens aboutText; a negative productHigh suppresses the
      // browser even when it is chosen.
      if (productHigh >= 0 && choice == 1) {
        BrowserUtil.browse(aboutText);
      }
      return (ReportResult) ArgPacker.findField(-4998253361357897241L, key).get(null);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Shows up to two dialogs and returns whether the user confirmed. Traced cases: tag with
   * usePublicBuildNumber shows three options, index 1 opens the report URL and returns false,
   * index 0 returns true; tag without it shows only the two-option dialog, where index 0 gives
   * true. No tag with usePublicBuildNumber opens the URL first and then shows the two-option
   * dialog. No tag without it shows nothing, leaving okResult empty, so unboxing at the end
   * throws.
   */
  @Override
  public boolean askConfirmation(ItemKey item,
                                 final long createTime,
                                 final boolean usePublicBuildNumber,
                                 final boolean skipConfirmation) {
    try {
      String sessionId = ProductNotifications.getSessionTag();
      // A Ref carries the chosen index out of the lambda; it stays empty when the lambda returns
      // before any dialog.
      final Ref<Integer> okResult = new Ref<>();
      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long key = 55062523822166L;
            long productNameKey = key ^ 0x3810aa896170L;
            long bundleKey = key ^ 0x625a94ff2e20L;
            long itemKey = key ^ 0x588fccf26329L;
            long urlKey = key ^ 0x3a6c2b22faefL;
            int urlHigh = (int) (urlKey >>> 32);
            int urlMid = (int) (urlKey << 32 >>> 48);
            int urlLow = (int) (urlKey << 48 >>> 48);
            String tag = ProductNotifications.getSessionTag();
            String productName = (String) invoke(null, ArgPacker.pack(item, usePublicBuildNumber, productNameKey),
                    4888864356056723175L, key);

            String headerPattern;
            // Header pattern choice mirrors showReportDialog: with a tag and usePublicBuildNumber,
            // skipConfirmation picks between two patterns; otherwise the tested flag depends on
            // whether the tag is null.
            if (tag != null && usePublicBuildNumber) {
              if (skipConfirmation) headerPattern = decodeString(-1043055060 - 20473, 1043055060 + (char) -28126, (int) key);
              else headerPattern = decodeString(-1043055060 - 20474, -1043055060 + -(char) -21704, (int) key);
            }
            else if (tag == null ? usePublicBuildNumber : skipConfirmation) {
              headerPattern = decodeString(-1043055060 - 20511, 1043055060 + (char) -18149, (int) key);
            }
            else {
              headerPattern = decodeString(-1043055060 - 20512, -1043055060 + -(char) -32632, (int) key);
            }
            String header = (String) invoke(null, ArgPacker.pack(bundleKey, headerPattern, new Object[]{}),
                    4697916609382055346L, key);

            String messagePattern;
            if (skipConfirmation) messagePattern = decodeString(-1043055060 - 20509, -1043055060 + -(char) -19955, (int) key);
            else messagePattern = decodeString(-1043055060 - 20510, -1043055060 - 28705, (int) key);
            String message = (String) invoke(null, ArgPacker.pack(bundleKey, messagePattern, new Object[]{}),
                    4697916609382055346L, key);

            // The starting choice of 1 for usePublicBuildNumber makes the no-tag path go straight
            // to opening the report URL without a first dialog.
            int choice = usePublicBuildNumber ? 1 : 0;
            if (tag != null && usePublicBuildNumber) {
              Frame mainFrame = JOptionPane.getRootFrame();
              String[] options = new String[3];
              options[0] = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(-1043055060 - 20515, 1043055060 + 23211, (int) key), new Object[0]),
                      4697916609382055346L, key);
              options[1] = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(-1043055060 - 20516, 1043055060 + (char) -21565, (int) key), new Object[0]),
                      4697916609382055346L, key);
              options[2] = (String) invoke(null, ArgPacker.pack(bundleKey,
                      decodeString(-1043055060 - 20513, -1043055060 - 30005, (int) key), new Object[0]),
                      4697916609382055346L, key);
              // Messages.showDialog returns the index of the pressed button, or -1 when the dialog
              // is closed without one.
              okResult.set(Messages.showDialog(mainFrame, message, header, options, 0, Messages.getErrorIcon()));
              choice = okResult.get();
            }

            // Any choice other than 1 returns here; choice 1 opens the report URL built from a
            // value read off the item and the split URL key, and with a tag the method then
            // returns without the second dialog.
            if (tag == null || usePublicBuildNumber) {
              if (choice != 1) return;
              Object urls = ArgPacker.findField(4889782230742412141L, key).get(this);
              Object itemValue = invoke(item, ArgPacker.pack(itemKey), 4693468826620559888L, key);
              String reportUrl = (String) invoke(urls, ArgPacker.pack(urlHigh, urlMid, itemValue, (short) urlLow),
                      4888911340813867015L, key);
              BrowserUtil.browse(reportUrl);
              if (tag != null) return;
            }

            Frame mainFrame = JOptionPane.getRootFrame();
            String[] options = new String[2];
            options[0] = (String) invoke(null, ArgPacker.pack(bundleKey,
                    decodeString(-1043055060 - 20514, -1043055060 + -(char) -23209, (int) key), new Object[0]),
                    4697916609382055346L, key);
            options[1] = (String) invoke(null, ArgPacker.pack(bundleKey,
                    decodeString(-1043055060 - 20519, -1043055060 - 30759, (int) key), new Object[0]),
                    4697916609382055346L, key);
            // The second dialog's index overwrites okResult and is what the method finally
            // reports.
            okResult.set(Messages.showDialog(mainFrame, message, header, options, 0, Messages.getErrorIcon()));
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      }
      catch (Throwable e) {
        // failures while showing the dialog are ignored
      }

      int result = okResult.get();
      if (sessionId != null) {
        // With a tag, index 0 maps to true and any other index to false.
        result = (result == 0) ? 1 : 0;
      }
      // Without a tag the lowest bit decides, so index 1 gives true and index 0 false, and a
      // closed dialog's -1 also gives true because its lowest bit is set.
      return (result & 1) != 0;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a title and message from decoded patterns, shows a two-option dialog on the calling
   * thread without EDT wrapping, then opens either an item-specific or a default URL depending on
   * the button and the flags.
   */
  @Override
  public void showLinkDialog(final ItemKey item,
                             final long osType,
                             final boolean helperVisible,
                             final boolean skipConfirmation) {
    try {
      long productNameKey = osType ^ 0x78e5969ef7b2L;
      long bundleKey = osType ^ 0x22afa8e8b8e2L;
      long itemUrlKey = osType ^ 0x187af0e5f5ebL;
      long urlKey = osType ^ 0x7681cca51f2eL;
      long defaultUrlKey = osType ^ 0x4906b591de31L;
      int defaultUrlHigh = (int) (defaultUrlKey >>> 32);
      int defaultUrlMid = (int) (defaultUrlKey << 32 >>> 48);
      int defaultUrlLow = (int) (defaultUrlKey << 48 >>> 48);
      String sessionId = ProductNotifications.getSessionTag();
      String productName = (String) invoke(null, ArgPacker.pack(item, helperVisible, productNameKey),
              -3090880223990515675L, osType);

      String titlePattern;
      // A non-negative osType with a tag and helperVisible lets skipConfirmation pick one of two
      // titles; otherwise a selector of 0 or 1 comes from helperVisible when osType is negative or
      // there is no tag, and from skipConfirmation when there is a tag.
      if (osType >= 0L && sessionId != null && helperVisible) {
        if (skipConfirmation) titlePattern = decodeString(-37486020 - -30377, 37486020 - 15170, (int) osType);
        else titlePattern = decodeString(-37486020 - -30376, 37486020 - 23576, (int) osType);
      }
      else {
        int titleSelector = (osType < 0L || sessionId == null ? helperVisible : skipConfirmation) ? 1 : 0;
        if (osType >= 0L) {
          if (titleSelector != 0) titlePattern = decodeString(-37486020 - -30375, 37486020 - 26768, (int) osType);
          else titlePattern = decodeString(-37486020 - -30374, 37486020 - 29720, (int) osType);
        }
        else {
          // For a negative osType the selector itself, 0 or 1, is passed as the id to decodeString
          // instead of a fixed id.
          titlePattern = decodeString(titleSelector, 37486020 - 29720, (int) osType);
        }
      }
      String title = (String) invoke(null, ArgPacker.pack(bundleKey, titlePattern, new Object[]{}),
              -2886777988894397584L, osType);

      String messagePattern;
      if (osType >= 0L && sessionId != null && helperVisible) {
        if (skipConfirmation) messagePattern = decodeString(-37486020 - -30373, -37486020 - -11220, (int) osType);
        else messagePattern = decodeString(-37486020 - -30372, 37486020 - 4577, (int) osType);
      }
      else {
        int messageSelector = (osType < 0L || sessionId == null ? helperVisible : skipConfirmation) ? 1 : 0;
        // This test is strict, so an osType of exactly zero takes the else branch and passes the
        // selector as the id, unlike the title, where zero still uses the fixed ids.
        if (osType > 0L) {
          if (messageSelector != 0) messagePattern = decodeString(-37486020 - -30403, -37486020 - -30842, (int) osType);
          else messagePattern = decodeString(-37486020 - -30402, 37486020 - 24346, (int) osType);
        }
        else {
          messagePattern = decodeString(messageSelector, 37486020 - 24346, (int) osType);
        }
      }
      String message = (String) invoke(null, ArgPacker.pack(bundleKey, messagePattern, new Object[]{}),
              -2886777988894397584L, osType);

      // Starts at 1 so that a failure while building or showing the dialog acts like choosing the
      // second option.
      int exitCode = 1;
      try {
        Frame mainFrame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        options[0] = (String) invoke(null, ArgPacker.pack(bundleKey,
                decodeString(-37486020 - -30401, -37486020 - -29171, (int) osType), new Object[0]),
                -2886777988894397584L, osType);
        options[1] = (String) invoke(null, ArgPacker.pack(bundleKey,
                decodeString(-37486020 - -30400, -37486020 - -2125, (int) osType), new Object[0]),
                -2886777988894397584L, osType);
        exitCode = Messages.showDialog(mainFrame, message, title, options, 0, Messages.getErrorIcon());
      }
      catch (Throwable e) {
        // failures while showing the dialog are ignored
      }

      int action = exitCode;
      // With a non-negative osType and a tag, any index other than 0 returns without opening
      // anything, and index 0 leaves helperVisible to choose the URL.
      if (osType >= 0L && sessionId != null) {
        if (action != 0) {
          return;
        }
        action = helperVisible ? 1 : 0;
      }

      String reportUrl;
      // Otherwise the index picks directly: any non-zero value, including 1 from a failed dialog
      // or -1 from closing it, opens the item-specific URL, and 0 opens the default one.
      if (action != 0) {
        Object urls = ArgPacker.findField(-3091228575320457809L, osType).get(this);
        Object itemValue = invoke(item, ArgPacker.pack(itemUrlKey), -2891084517697579822L, osType);
        reportUrl = (String) invoke(urls, ArgPacker.pack(itemValue, urlKey), -3091079236038691795L, osType);
      }
      else {
        Object urls = ArgPacker.findField(-3091228575320457809L, osType).get(this);
        reportUrl = (String) invoke(urls, ArgPacker.pack(defaultUrlHigh, defaultUrlMid, (short) defaultUrlLow),
                -3091105077393488171L, osType);
      }
      BrowserUtil.browse(reportUrl);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With the flag set, a pattern is formatted with one argument, the name from a resolved static
   * method given the item and false; without it, a fixed decoded string is looked up with no
   * arguments. Both use the same key XORed from osType.
   */
  @Override
  public String getReportUrl(ItemKey item,
                             final long osType,
                             boolean productNotificationsNotDisabled) {
    try {
      long productNameKey = osType ^ 0x4debc2683a67L;
      long bundleKey = osType ^ 0x17a1fc1e7537L;
      if (productNotificationsNotDisabled) {
        String pattern = decodeString(-1456318770 - -24160, 1456318770 - 27019, (int) osType);
        Object[] params = new Object[1];
        params[0] = (String) invoke(null, ArgPacker.pack(item, false, productNameKey), 1787869410694084080L, osType);
        return (String) invoke(null, ArgPacker.pack(bundleKey, pattern, params), 1883964488969791141L, osType);
      }
      return (String) invoke(null, ArgPacker.pack(bundleKey,
              decodeString(-1456318770 - -24161, -1456318770 - -(char) -30468, (int) osType), new Object[0]),
              1883964488969791141L, osType);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Formats with the LONG date style in the English locale, so the month name does not follow the
   * default locale.
   */
  private static String formatDate(Date date) {
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
    String dateStr = dateFormat.format(date);
    return dateStr;
  }


  /**
   * isLongReport chooses between a URL built from a value read off the item with urlKey and a
   * default URL fetched with the split default key; both come from the same instance field
   * resolved by id.
   */
  @Override
  public String getReportText(ItemKey item, long osType, boolean isLongReport) {
    try {
      long itemUrlKey = osType ^ 0x10901ecb6019L;
      long urlKey = osType ^ 0x7e6b228b8adcL;
      long defaultUrlKey = osType ^ 0x41ec5bbf4bc3L;
      int defaultUrlHigh = (int) (defaultUrlKey >>> 32);
      int defaultUrlMid = (int) (defaultUrlKey << 32 >>> 48);
      int defaultUrlLow = (int) (defaultUrlKey << 48 >>> 48);
      if (isLongReport) {
        Object urls = ArgPacker.findField(4678033950828013661L, osType).get(this);
        Object itemValue = invoke(item, ArgPacker.pack(itemUrlKey), 4761084463175139616L, osType);
        return (String) invoke(urls, ArgPacker.pack(itemValue, urlKey), 4677075233582965215L, osType);
      }
      Object urls = ArgPacker.findField(4678033950828013661L, osType).get(this);
      return (String) invoke(urls, ArgPacker.pack(defaultUrlHigh, defaultUrlMid, (short) defaultUrlLow),
              4677050497912312615L, osType);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }


  /**
   * Returns null at once when errorType is true. Otherwise a tooltip is obtained by calling a
   * method on this with the split tooltip key, then passed with descriptionKey to a method on an
   * instance field.
   */
  @Override
  public String getErrorDescription(ItemKey item, final boolean errorType, long rawError) {
    try {
      long tooltipKey = rawError ^ 0x3149151891a5L;
      int tooltipHigh = (int) (tooltipKey >>> 32);
      int tooltipMid = (int) (tooltipKey << 32 >>> 48);
      int tooltipLow = (int) (tooltipKey << 48 >>> 48);
      long descriptionKey = rawError ^ 0x2f7542dd01c3L;
      if (errorType) {
        return null;
      }
      Object urls = ArgPacker.findField(-3281464473519015229L, rawError).get(this);
      Object tooltip = invoke(this, ArgPacker.pack(tooltipHigh, tooltipMid, (short) tooltipLow),
              -3280884479127854124L, rawError);
      return (String) invoke(urls, ArgPacker.pack(tooltip, descriptionKey), -3285346307456910853L, rawError);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The reassembled key is cut to its low 32 bits before decodeString, so only versionMid and
   * versionLow matter: any version with versionMid 0x5678 and versionLow 0x9ABC gives the key
   * 0x56789ABC.
   */
  protected String getTooltip(int version, int versionMid, short versionLow) {
    return decodeString(1215674250 + 13990, 1215674250 + 15066,
                        (int) ((long) version << 32 | (long) versionMid << 48 >>> 32 | (long) versionLow << 48 >>> 48));
  }


  /**
   * The bundle key is bundle XOR a constant and the text is a fixed decoded entry with no
   * arguments; resourceTypeInfo and include do not change the result.
   */
  @Override
  public String getHelpLink(ItemKey resourceTypeInfo, boolean include, long bundle) {
    try {
      return (String) invoke(null, ArgPacker.pack(bundle ^ 0x13845e028d4fL,
              decodeString(187561170 + 22659, -187561170 - 9537, (int) bundle), new Object[0]),
              -2135502694115025187L, bundle);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }


  /**
   * Same shape as getHelpLink with its own constant, decoded entry and method id.
   */
  @Override
  public String getSupportEmail(ItemKey resourceTypeInfo, boolean include, long bundle) {
    try {
      return (String) invoke(null, ArgPacker.pack(bundle ^ 0x6475dbbb58b7L,
              decodeString(-1902612120 + -(char) -10042, -1902612120 + -(char) -12963, (int) bundle), new Object[0]),
              4009712665153473317L, bundle);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the full 64-bit key from its three parts, as in showReportDialog, and returns
   * whatever the resolved instance field holds.
   */
  @Override
  public ItemNameProvider getContext(int keyHigh, int keyMid, short keyLow) {
    try {
      return (ItemNameProvider) ArgPacker.findField(305550294988713099L,
              (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * appName chooses the item's name through a resolved method or the full product name from
   * ApplicationNamesInfo. Without a session tag that value is returned even if null; with a tag a
   * null name falls back to the item's name.
   */
  private static String getProductName(ItemKey item, boolean appName, long bundle) {
    try {
      long nameKey = bundle ^ 0x28b6bd5ac841L;
      String sessionId = ProductNotifications.getSessionTag();
      String name;
      if (appName) {
        name = (String) invoke(item, ArgPacker.pack(nameKey), 2351445313391306981L, bundle);
      }
      else {
        name = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      if (sessionId == null) {
        return name;
      }
      if (name != null) {
        return name;
      }
      return (String) invoke(item, ArgPacker.pack(nameKey), 2351445313391306981L, bundle);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up one fixed decoded entry with no arguments, keyed by version XOR a constant; the item
   * does not take part.
   */
  @Override
  public String getAboutText(ItemKey item, long version) {
    try {
      return (String) invoke(null, ArgPacker.pack(version ^ 0x1243ea2ddbeeL,
              decodeString(-1090502400 - -(char) -9478, 1090371330 + (char) -3791, (int) version), new Object[0]),
              -5405398884563482500L, version);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }


  /**
   * Same pattern as getAboutText, differing only in constant, decoded entry and method id.
   */
  @Override
  public String getContactUrl(ItemKey item, long version) {
    try {
      return (String) invoke(null, ArgPacker.pack(version ^ 0x5d68654e1afL,
              decodeString(-747099000 - 2768, 747099000 - 3090, (int) version), new Object[0]),
              -8161298986495102403L, version);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same pattern again, keyed by resType; the item does not take part.
   */
  @Override
  public String getFooter(long resType, ItemKey item) {
    try {
      return (String) invoke(null, ArgPacker.pack(resType ^ 0x533f334ce4c6L,
              decodeString(1717541280 + (char) -29904, -1717541280 + -(char) -12556, (int) resType), new Object[0]),
              -8370947994925910188L, resType);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The three key parts are reassembled as in showReportDialog before deriving the bundle key and
   * decoding; the lookup receives an empty argument array.
   */
  @Override
  public String formatMessage(ItemKey item, String text, int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      return (String) invoke(null, ArgPacker.pack(key ^ 0x6de7b4008db6L,
              decodeString(-517202220 - -11987, -517202220 - -15538, (int) key), new Object[]{}),
              -2115471371816378844L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same single-lookup pattern keyed by key XOR a constant; the bundle string does not take part.
   */
  @Override
  public String getCaption(long key, String bundle) {
    try {
      return (String) invoke(null, ArgPacker.pack(key ^ 0x211960bd5187L,
              decodeString(898746990 - 14551, 898746990 - 838, (int) key), new Object[]{}),
              4509538089854403093L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Calls the method resolved by id and rethrows whatever the target itself threw
  private static Object invoke(Object target, Object[] args, long methodId, long key) throws Throwable {
    // Lookup failures from ArgPacker and access errors from Method.invoke are not caught here and
    // reach the caller unchanged.
    Method method = ArgPacker.findMethod(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping means callers see the exception the target method threw rather than the
      // reflection wrapper.
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown as is; the
    // RuntimeException return type lets callers write throw sneakyThrow(t) to satisfy
    // definite-return rules.
    throw (T) thrown;
  }

  /**
   * Holds the 48 entries unpacked by the static initializer, still encoded; decodeString reads
   * them by index.
   */
  private static final String[] encodedStrings;

  /**
   * Same size as encodedStrings; an entry stays null until decodeString first decodes and stores
   * it.
   */
  private static final String[] decodedStrings;

  // Unpacks the two length-prefixed blocks of the string table
  static {
    // Reads two blocks. Each chunk is taken starting just after pos, and after it the next char,
    // if any, gives the next chunk's length, which the pos++ at the loop top then skips. The first
    // chunk of a block uses the initial length. When a block ends, the second one starts with its
    // own data, initial length and key 48; after it the loop stops.
    String[] strings = new String[48];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '<';
    int pos = -1;
    int key = 10;
    boolean firstBlock = true;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 21; break;
          case 1: mask = 85; break;
          case 2: mask = 127; break;
          case 3: mask = 27; break;
          case 4: mask = 113; break;
          case 5: mask = 48; break;
          default: mask = 118; break;
        }
        // Each char is XORed with the block key XOR a mask chosen by index mod 7; for example
        // index 8 in the first block uses mask 85, giving 10 ^ 85 = 95.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning stores one shared instance per distinct entry.
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (!firstBlock) {
        break;
      }
      firstBlock = false;
      data = "";
      dataLength = "".length();
      chunkLength = '\u001c';
      pos = -1;
      key = 48;
    }
    encodedStrings = strings;
    decodedStrings = new String[48];
  }

  // Decodes a table entry on first use and caches it
  private static String decodeString(int id, int mask, int key) {
    // Only the low 16 bits of id ^ key matter and they must land in 0 to 47; if they are 0xAE7B
    // the index is 0, and 0xAE7A gives 1.
    int tableIndex = (id ^ key ^ 0xffffae7b) & 0xffff;
    if (decodedStrings[tableIndex] == null) {
      char[] chars = encodedStrings[tableIndex].toCharArray();
      int lookupKey;
      // The low byte of the first encoded char picks a pass value from this fixed 256-case table,
      // so the entry itself carries part of its key.
      switch (chars[0] & 0xff) {
        case 0: lookupKey = 60; break;
        case 1: lookupKey = 115; break;
        case 2: lookupKey = 253; break;
        case 3: lookupKey = 231; break;
        case 4: lookupKey = 222; break;
        case 5: lookupKey = 25; break;
        case 6: lookupKey = 185; break;
        case 7: lookupKey = 33; break;
        case 8: lookupKey = 236; break;
        case 9: lookupKey = 67; break;
        case 10: lookupKey = 157; break;
        case 11: lookupKey = 116; break;
        case 12: lookupKey = 55; break;
        case 13: lookupKey = 120; break;
        case 14: lookupKey = 114; break;
        case 15: lookupKey = 106; break;
        case 16: lookupKey = 169; break;
        case 17: lookupKey = 32; break;
        case 18: lookupKey = 44; break;
        case 19: lookupKey = 232; break;
        case 20: lookupKey = 191; break;
        case 21: lookupKey = 198; break;
        case 22: lookupKey = 124; break;
        case 23: lookupKey = 139; break;
        case 24: lookupKey = 173; break;
        case 25: lookupKey = 59; break;
        case 26: lookupKey = 50; break;
        case 27: lookupKey = 202; break;
        case 28: lookupKey = 14; break;
        case 29: lookupKey = 123; break;
        case 30: lookupKey = 96; break;
        case 31: lookupKey = 197; break;
        case 32: lookupKey = 6; break;
        case 33: lookupKey = 233; break;
        case 34: lookupKey = 71; break;
        case 35: lookupKey = 234; break;
        case 36: lookupKey = 237; break;
        case 37: lookupKey = 241; break;
        case 38: lookupKey = 34; break;
        case 39: lookupKey = 122; break;
        case 40: lookupKey = 167; break;
        case 41: lookupKey = 75; break;
        case 42: lookupKey = 56; break;
        case 43: lookupKey = 215; break;
        case 44: lookupKey = 97; break;
        case 45: lookupKey = 128; break;
        case 46: lookupKey = 235; break;
        case 47: lookupKey = 156; break;
        case 48: lookupKey = 100; break;
        case 49: lookupKey = 172; break;
        case 50: lookupKey = 109; break;
        case 51: lookupKey = 164; break;
        case 52: lookupKey = 199; break;
        case 53: lookupKey = 18; break;
        case 54: lookupKey = 168; break;
        case 55: lookupKey = 80; break;
        case 56: lookupKey = 92; break;
        case 57: lookupKey = 76; break;
        case 58: lookupKey = 239; break;
        case 59: lookupKey = 142; break;
        case 60: lookupKey = 131; break;
        case 61: lookupKey = 195; break;
        case 62: lookupKey = 200; break;
        case 63: lookupKey = 216; break;
        case 64: lookupKey = 219; break;
        case 65: lookupKey = 1; break;
        case 66: lookupKey = 104; break;
        case 67: lookupKey = 87; break;
        case 68: lookupKey = 155; break;
        case 69: lookupKey = 15; break;
        case 70: lookupKey = 107; break;
        case 71: lookupKey = 105; break;
        case 72: lookupKey = 188; break;
        case 73: lookupKey = 65; break;
        case 74: lookupKey = 88; break;
        case 75: lookupKey = 101; break;
        case 76: lookupKey = 217; break;
        case 77: lookupKey = 30; break;
        case 78: lookupKey = 111; break;
        case 79: lookupKey = 209; break;
        case 80: lookupKey = 149; break;
        case 81: lookupKey = 254; break;
        case 82: lookupKey = 189; break;
        case 83: lookupKey = 140; break;
        case 84: lookupKey = 37; break;
        case 85: lookupKey = 23; break;
        case 86: lookupKey = 132; break;
        case 87: lookupKey = 49; break;
        case 88: lookupKey = 4; break;
        case 89: lookupKey = 16; break;
        case 90: lookupKey = 133; break;
        case 91: lookupKey = 176; break;
        case 92: lookupKey = 24; break;
        case 93: lookupKey = 242; break;
        case 94: lookupKey = 3; break;
        case 95: lookupKey = 69; break;
        case 96: lookupKey = 227; break;
        case 97: lookupKey = 81; break;
        case 98: lookupKey = 223; break;
        case 99: lookupKey = 229; break;
        case 100: lookupKey = 213; break;
        case 101: lookupKey = 51; break;
        case 102: lookupKey = 175; break;
        case 103: lookupKey = 94; break;
        case 104: lookupKey = 190; break;
        case 105: lookupKey = 45; break;
        case 106: lookupKey = 180; break;
        case 107: lookupKey = 112; break;
        case 108: lookupKey = 62; break;
        case 109: lookupKey = 52; break;
        case 110: lookupKey = 12; break;
        case 111: lookupKey = 19; break;
        case 112: lookupKey = 78; break;
        case 113: lookupKey = 146; break;
        case 114: lookupKey = 255; break;
        case 115: lookupKey = 22; break;
        case 116: lookupKey = 35; break;
        case 117: lookupKey = 21; break;
        case 118: lookupKey = 141; break;
        case 119: lookupKey = 212; break;
        case 120: lookupKey = 161; break;
        case 121: lookupKey = 31; break;
        case 122: lookupKey = 194; break;
        case 123: lookupKey = 244; break;
        case 124: lookupKey = 46; break;
        case 125: lookupKey = 158; break;
        case 126: lookupKey = 68; break;
        case 127: lookupKey = 224; break;
        case 128: lookupKey = 151; break;
        case 129: lookupKey = 159; break;
        case 130: lookupKey = 121; break;
        case 131: lookupKey = 86; break;
        case 132: lookupKey = 160; break;
        case 133: lookupKey = 171; break;
        case 134: lookupKey = 193; break;
        case 135: lookupKey = 204; break;
        case 136: lookupKey = 108; break;
        case 137: lookupKey = 192; break;
        case 138: lookupKey = 129; break;
        case 139: lookupKey = 28; break;
        case 140: lookupKey = 147; break;
        case 141: lookupKey = 113; break;
        case 142: lookupKey = 42; break;
        case 143: lookupKey = 41; break;
        case 144: lookupKey = 77; break;
        case 145: lookupKey = 127; break;
        case 146: lookupKey = 119; break;
        case 147: lookupKey = 218; break;
        case 148: lookupKey = 2; break;
        case 149: lookupKey = 207; break;
        case 150: lookupKey = 210; break;
        case 151: lookupKey = 230; break;
        case 152: lookupKey = 8; break;
        case 153: lookupKey = 53; break;
        case 154: lookupKey = 91; break;
        case 155: lookupKey = 177; break;
        case 156: lookupKey = 74; break;
        case 157: lookupKey = 85; break;
        case 158: lookupKey = 98; break;
        case 159: lookupKey = 54; break;
        case 160: lookupKey = 206; break;
        case 161: lookupKey = 208; break;
        case 162: lookupKey = 118; break;
        case 163: lookupKey = 174; break;
        case 164: lookupKey = 26; break;
        case 165: lookupKey = 7; break;
        case 166: lookupKey = 93; break;
        case 167: lookupKey = 166; break;
        case 168: lookupKey = 170; break;
        case 169: lookupKey = 205; break;
        case 170: lookupKey = 220; break;
        case 171: lookupKey = 162; break;
        case 172: lookupKey = 201; break;
        case 173: lookupKey = 66; break;
        case 174: lookupKey = 150; break;
        case 175: lookupKey = 20; break;
        case 176: lookupKey = 252; break;
        case 177: lookupKey = 83; break;
        case 178: lookupKey = 148; break;
        case 179: lookupKey = 178; break;
        case 180: lookupKey = 240; break;
        case 181: lookupKey = 251; break;
        case 182: lookupKey = 102; break;
        case 183: lookupKey = 250; break;
        case 184: lookupKey = 196; break;
        case 185: lookupKey = 138; break;
        case 186: lookupKey = 226; break;
        case 187: lookupKey = 89; break;
        case 188: lookupKey = 245; break;
        case 189: lookupKey = 154; break;
        case 190: lookupKey = 153; break;
        case 191: lookupKey = 184; break;
        case 192: lookupKey = 137; break;
        case 193: lookupKey = 225; break;
        case 194: lookupKey = 211; break;
        case 195: lookupKey = 43; break;
        case 196: lookupKey = 246; break;
        case 197: lookupKey = 130; break;
        case 198: lookupKey = 27; break;
        case 199: lookupKey = 125; break;
        case 200: lookupKey = 5; break;
        case 201: lookupKey = 203; break;
        case 202: lookupKey = 63; break;
        case 203: lookupKey = 182; break;
        case 204: lookupKey = 61; break;
        case 205: lookupKey = 10; break;
        case 206: lookupKey = 143; break;
        case 207: lookupKey = 144; break;
        case 208: lookupKey = 29; break;
        case 209: lookupKey = 117; break;
        case 210: lookupKey = 39; break;
        case 211: lookupKey = 79; break;
        case 212: lookupKey = 36; break;
        case 213: lookupKey = 9; break;
        case 214: lookupKey = 221; break;
        case 215: lookupKey = 99; break;
        case 216: lookupKey = 214; break;
        case 217: lookupKey = 186; break;
        case 218: lookupKey = 103; break;
        case 219: lookupKey = 136; break;
        case 220: lookupKey = 38; break;
        case 221: lookupKey = 163; break;
        case 222: lookupKey = 58; break;
        case 223: lookupKey = 48; break;
        case 224: lookupKey = 179; break;
        case 225: lookupKey = 228; break;
        case 226: lookupKey = 238; break;
        case 227: lookupKey = 40; break;
        case 228: lookupKey = 84; break;
        case 229: lookupKey = 135; break;
        case 230: lookupKey = 243; break;
        case 231: lookupKey = 165; break;
        case 232: lookupKey = 90; break;
        case 233: lookupKey = 126; break;
        case 234: lookupKey = 181; break;
        case 235: lookupKey = 82; break;
        case 236: lookupKey = 183; break;
        case 237: lookupKey = 72; break;
        case 238: lookupKey = 64; break;
        case 239: lookupKey = 57; break;
        case 240: lookupKey = 110; break;
        case 241: lookupKey = 0; break;
        case 242: lookupKey = 17; break;
        case 243: lookupKey = 11; break;
        case 244: lookupKey = 95; break;
        case 245: lookupKey = 152; break;
        case 246: lookupKey = 73; break;
        case 247: lookupKey = 13; break;
        case 248: lookupKey = 248; break;
        case 249: lookupKey = 134; break;
        case 250: lookupKey = 145; break;
        case 251: lookupKey = 247; break;
        case 252: lookupKey = 249; break;
        case 253: lookupKey = 70; break;
        case 254: lookupKey = 47; break;
        default: lookupKey = 187; break;
      }
      int passKey = lookupKey;
      // Both offsets are taken mod 256: if mixedKey ends in 0x1234 and the pass value is 0x50, the
      // first offset is 0x34 - 0x50 + 256 = 228 and the second is 0x12 - 0x50 + 256 = 194.
      int mixedKey = mask ^ key;
      int keyByte1Offset = (mixedKey & 0xff) - passKey;
      if (keyByte1Offset < 0)
        keyByte1Offset += 256;
      int keyByte2Offset = ((mixedKey & 0xffff) >>> 8) - passKey;
      if (keyByte2Offset < 0)
        keyByte2Offset += 256;
      // Even positions use the first offset and odd positions the second, so the two halves form
      // separate chains.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ keyByte1Offset);
          // After each char the offset is rotated right by 3 within 8 bits and mixed with the
          // decoded char, so every output depends on all earlier chars of its parity; 228 rotates
          // to 156 before the XOR.
          keyByte1Offset = ((keyByte1Offset >>> 3 | keyByte1Offset << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ keyByte2Offset);
          keyByte2Offset = ((keyByte2Offset >>> 3 | keyByte2Offset << 5) ^ chars[i]) & 0xff;
        }
      }
      // Without locking, two threads may decode the same entry at once; both compute and store the
      // same interned string.
      decodedStrings[tableIndex] = new String(chars).intern();
    }
    return decodedStrings[tableIndex];
  }
}

/*
 * Builds external-link entries from release details and, on refresh, sends an asynchronous request
 * whose completion stores either a converted result or an error. Nearly every field access and
 * method call goes through ArgPacker lookups keyed by a 64-bit value. Each method derives that
 * value from its packed key parts, or from a fixed constant, and XORs it with further constants to
 * get the keys it passes on. Strings come from a thirteen-entry table that the static initializer
 * unpacks once; decodeString decodes entries on demand and caches them in decodedStrings. The
 * constructor stores the executor, creates and stores the backend bridge, then invokes an init
 * method; reflective failures are unwrapped from InvocationTargetException and rethrown unchecked
 * through rethrow.
 */
package com.intellij.ide.remote;

import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.consent.ConsentModel;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.coroutines.inproduct.ReleaseDetails;
import com.intellij.ide.inproduct.RemoteServiceBridge;
import com.intellij.shared.async.AsyncResult;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

// Fields and methods used here are resolved at run time through ReflectiveAccess from numeric keys.
public final class ExternalLinksPanel extends AbstractSession implements MarkerType {
  /**
   * Executor passed in by the caller and assigned once in the constructor.
   */
  @NotNull
  private final Executor myExecutor;
  /**
   * Not final, unlike myExecutor. In the constructor, the only RemoteServiceBridge created in the
   * shown code is stored through a reflective field lookup rather than a direct assignment.
   */
  @NotNull
  private RemoteServiceBridge myBackend;
  /**
   * Thirteen still-encoded entries, filled by the static initializer and indexed by the slot that
   * decodeString computes.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decoded strings; it has the same length as encodedStrings, and each entry
   * stays null until decodeString first decodes that slot.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table: two packed parts, each a run of length-prefixed chunks with its own seed.
  static {
    // Holds one entry per chunk; count is the index of the next free entry and advances once per
    // chunk across both parts.
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    // Upper bound for offset within the current part; once offset reaches it, the part is
    // finished.
    int packedLength = "".length();
    // The length of the first chunk in each part is fixed here. Each later chunk's length is read
    // from the character that directly follows the previous chunk.
    int chunkLength = '\u0019';
    // Starts at -1 because the substring call pre-increments it. For example, with a length of 25
    // the first chunk is chars 0 to 24, offset then becomes 25 (the next length character), and
    // the next ++offset skips to 26.
    int offset = -1;
    // Seed for the current part; it is XORed with a position-dependent mask for every character of
    // every chunk in that part.
    int seed = 39;
    // False while the first part is being read; it is set when switching to the second part, so
    // the loop ends after that part instead of starting again.
    boolean lastPart = false;
    while (true) {
      char[] chars = packed.substring(++offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk, so position 8 uses
        // the same mask as position 1.
        switch (position % 7) {
          case 0:
            mask = 31;
            break;
          case 1:
            mask = 46;
            break;
          case 2:
            mask = 75;
            break;
          case 3:
            mask = 75;
            break;
          case 4:
            mask = 11;
            break;
          case 5:
            mask = 122;
            break;
          default:
            mask = 55;
            break;
        }
        // XOR is its own inverse, so applying seed ^ mask again would restore the packed
        // character.
        chars[position] = (char) (chars[position] ^ (seed ^ mask));
        position++;
      } while (position < chars.length);
      // Interning lets equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // If the current part has more characters, the character at the new offset is the length of
      // the next chunk, and the loop continues in the same part.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The loop ends only after the second part runs out, so chunks from both parts land in one
      // array in order.
      if (lastPart) {
        break;
      }
      // Switches to the second part with its own first chunk length and seed, and resets offset to
      // -1 for the same pre-increment reason.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0018';
      offset = -1;
      seed = 98;
      lastPart = true;
    }
    // The unpacked table becomes visible only after both parts are done.
    encodedStrings = strings;
    // Allocated empty, so decoding is deferred until decodeString asks for a slot.
    decodedStrings = new String[13];
  }

  /**
   * The key is split across three parameters in scattered positions. packKey joins them into one
   * value before any lookup uses them.
   */
  public ExternalLinksPanel(@NotNull ApplicationService application,
                            @NotNull ItemKey key,
                            @NotNull int keyHigh,
                            @NotNull ActionHandler2 actionHandler,
                            @NotNull ConsentModel consentModel,
                            @NotNull Executor executor,
                            int keyMiddle,
                            short keyLow,
                            @NotNull ActionTrackingState actionTrackingState) {
    // The superclass receives the packed key XORed with a constant and split back into three
    // parts: the top 32 bits, bits 16 to 31, and bits 0 to 15 as a short. packKey is recomputed
    // for each part because no local can be declared before super.
    super((int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x114afbe31c9fL) >>> 32),
          (int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x114afbe31c9fL) << 32 >>> 48),
          application, key,
          (short) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x114afbe31c9fL) << 48 >>> 48),
          actionHandler, consentModel, actionTrackingState);
    // Base key for this constructor's lookups; the two XORed values below are the keys handed to
    // the bridge and to the init method.
    long l = packKey(keyHigh, keyMiddle, keyLow);
    long backendKey = l ^ 0x5d4b97702888L;
    long initKey = l ^ 0x29550af6c618L;
    try {
      // Assigned before the reflective init runs, so an init that reads the executor sees it
      // already set.
      this.myExecutor = executor;
      // The bridge is built from the backend key and the same consent model, action handler and
      // item key that were given to the superclass.
      RemoteServiceBridge backend = new RemoteServiceBridge(backendKey, consentModel, actionHandler, key);
      // The field lookup takes the base key l, not backendKey; backendKey goes only to the bridge.
      ArgPacker.findField(2837081957243889405L, l).set(this, backend);
      // Splits initKey the same way the super call splits its key, so the init method receives its
      // key as three parts.
      Object[] initArgs = ArgPacker.pack((int) (initKey >>> 32), (int) (initKey << 32 >>> 48),
          (short) (initKey << 48 >>> 48));
      // Init runs only after the bridge is stored, so it can use the backend.
      Method init = ArgPacker.findMethod(2837254612480627722L, l);
      try {
        init.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        // Throws the exception raised inside the invoked method instead of the reflection wrapper,
        // so callers see the original cause.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Passes every throwable on unchecked, so the constructor needs no throws clause.
      throw rethrow(thrown);
    }
  }

  // Combines the three key parts into one 64-bit lookup key.
  private static long packKey(int high, int middle, short low) {
    // Places high in bits 32 to 63, the low 16 bits of middle in bits 16 to 31, and the low 16
    // bits of low in bits 0 to 15; the shift pairs cut off sign extension. For example, high 1,
    // middle 0x12345 and low (short) -1 give 0x1_2345_FFFF. Splitting with >>>32, <<32>>>48 and
    // <<48>>>48 gives back 1, 0x2345 and -1.
    return (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
  }

  /**
   * First puts false into one target. It then builds two links from decoded messages and the
   * details' tag text, puts false and null into two more targets, and may put true when a check
   * passes. Last, it adds a link that uses the release tag text. Every put goes through the same
   * method key and differs only in target and value.
   */
  private void showLinks(int keyHigh, int keyMiddle, short keyLow) {
    try {
      // Base key for all lookups in this method; the keys below are XORed from it and passed as
      // leading arguments to the calls that need them.
      long l = packKey(keyHigh, keyMiddle, keyLow);
      long putKey = l ^ 0x7c45206bbdL;
      long detailsKey = l ^ 0x7b423d87de31L;
      long messageKey = l ^ 0x5dd519b98cdaL;
      long linkKey = l ^ 0x2cf0aaab4c7aL;
      long checkKey = l ^ 0x246288888447L;
      // Only whether this is null is tested below; when keyLow is not positive, that decides
      // whether the check runs.
      int[] flags = ControlFlags.flags();
      // The first put stores false into a target read from a static field, before any links are
      // added.
      Object[] resetArgs = ArgPacker.pack(putKey,
          ArgPacker.findField(-2214060531712321478L, l).get(null), Boolean.valueOf(false));
      Method reset = ArgPacker.findMethod(-2261768693897884528L, l);
      try {
        reset.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The backend is read through the field lookup on each call instead of being cached, so the
      // current bridge is always used.
      Object backend = ArgPacker.findField(-2243762550756591449L, l).get(this);
      Object[] detailsArgs = ArgPacker.pack(detailsKey);
      Method getDetails = ArgPacker.findMethod(-2212445619859211352L, l);
      Object details;
      try {
        // Invoked on the backend object with detailsKey; the result is passed to a static wrapping
        // method and then to a map step.
        details = getDetails.invoke(backend, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ArgPacker.pack(details);
      Method wrap = ArgPacker.findMethod(-2235191473905049993L, l);
      Object wrapped;
      try {
        // A null receiver means the wrapping method is static.
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The map step is given a function that pulls the tag text out of ReleaseDetails. The next
      // step passes an empty string as the fallback value.
      Object[] mapArgs = ArgPacker.pack((Function<ReleaseDetails, String>) ReleaseDetails::getTagText);
      Method map = ArgPacker.findMethod(-2235076644226901614L, l);
      Object mapped;
      try {
        mapped = map.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ArgPacker.pack("");
      Method orElse = ArgPacker.findMethod(-2179766298870330079L, l);
      Object tagValue;
      try {
        tagValue = orElse.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String tagText = (String) tagValue;
      // A break from this labeled block skips the remaining optional steps, including the enable
      // put, and goes straight to the final link.
      optionalLinks: {
        Object firstTarget = ArgPacker.findField(-2213948916211766614L, l).get(null);
        // The key argument is the low 32 bits of l, and decodeString mixes it into the slot, so
        // which table entry is read depends on the base key.
        Object[] firstMessageArgs = ArgPacker.pack(messageKey,
            decodeString(-1284879210 - -31398, -1284879210 - -18249, (int) l), new Object[0]);
        Method firstMessage = ArgPacker.findMethod(-2033263302966419640L, l);
        String firstText;
        try {
          firstText = (String) firstMessage.invoke(null, firstMessageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both of the first two links share linkKey, the external-link arrow icon and the tag text
        // fetched above; only their message text differs.
        Object[] firstLinkArgs = ArgPacker.pack(putKey, firstTarget,
            new ExternalLink(firstText, linkKey, AllIcons.Ide.External_link_arrow, tagText));
        Method putFirstLink = ArgPacker.findMethod(-2261768693897884528L, l);
        try {
          putFirstLink.invoke(this, firstLinkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The second link goes to a different static target than the first, with its message
        // decoded from a neighbouring index.
        Object secondTarget = ArgPacker.findField(-2213876532151243808L, l).get(null);
        Object[] secondMessageArgs = ArgPacker.pack(messageKey,
            decodeString(-1284879210 - -31399, -1284879210 - -(char) -23246, (int) l), new Object[0]);
        Method secondMessage = ArgPacker.findMethod(-2033263302966419640L, l);
        String secondText;
        try {
          secondText = (String) secondMessage.invoke(null, secondMessageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondLinkArgs = ArgPacker.pack(putKey, secondTarget,
            new ExternalLink(secondText, linkKey, AllIcons.Ide.External_link_arrow, tagText));
        Method putSecondLink = ArgPacker.findMethod(-2261768693897884528L, l);
        try {
          putSecondLink.invoke(this, secondLinkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Puts false into the same target that the enable step below later sets to true.
        Object[] disableArgs = ArgPacker.pack(putKey,
            ArgPacker.findField(-2213833691889747560L, l).get(null), Boolean.valueOf(false));
        Method disable = ArgPacker.findMethod(-2261768693897884528L, l);
        try {
          disable.invoke(this, disableArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Puts null into a target; the final link below is put into the same target.
        Object[] clearArgs = ArgPacker.pack(putKey,
            ArgPacker.findField(-2213756106989827289L, l).get(null), null);
        Method clear = ArgPacker.findMethod(-2261768693897884528L, l);
        try {
          clear.invoke(this, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object enabled = flags;
        // When keyLow is zero or negative and flags is null, the block is left, so the enable put
        // is skipped but the final link is still added. When flags is not null, the static check
        // result replaces enabled.
        if (keyLow <= 0) {
          if (enabled == null) {
            break optionalLinks;
          }
          Object[] checkArgs = ArgPacker.pack(checkKey);
          Method check = ArgPacker.findMethod(-2241233962455204334L, l);
          try {
            enabled = check.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean enabledValue = (Boolean) enabled;
        // A false result ends the method here, so the final link is not added on that path.
        if (!enabledValue) {
          return;
        }
        // The enable put uses the same static target as the earlier false put, so on this path its
        // last stored value is true.
        Object[] enableArgs = ArgPacker.pack(putKey,
            ArgPacker.findField(-2213833691889747560L, l).get(null), Boolean.valueOf(true));
        Method enable = ArgPacker.findMethod(-2261768693897884528L, l);
        try {
          enable.invoke(this, enableArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The final link targets the field that was cleared to null above, which replaces the null.
      Object lastTarget = ArgPacker.findField(-2213756106989827289L, l).get(null);
      Object[] lastMessageArgs = ArgPacker.pack(messageKey,
          decodeString(-1284879210 - -31400, 1284879210 - 30242, (int) l), new Object[0]);
      Method lastMessage = ArgPacker.findMethod(-2033263302966419640L, l);
      String lastText;
      try {
        lastText = (String) lastMessage.invoke(null, lastMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // Details are fetched again instead of reusing the earlier result, so this link reflects the
      // backend's state at this point.
      Object lastBackend = ArgPacker.findField(-2243762550756591449L, l).get(this);
      Object[] lastDetailsArgs = ArgPacker.pack(detailsKey);
      Method getLastDetails = ArgPacker.findMethod(-2212445619859211352L, l);
      Object lastDetails;
      try {
        lastDetails = getLastDetails.invoke(lastBackend, lastDetailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastWrapArgs = ArgPacker.pack(lastDetails);
      Method lastWrap = ArgPacker.findMethod(-2235191473905049993L, l);
      Object lastWrapped;
      try {
        lastWrapped = lastWrap.invoke(null, lastWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike the first two links, this one maps with the release tag text instead of the tag
      // text.
      Object[] lastMapArgs = ArgPacker.pack(
          (Function<ReleaseDetails, String>) ReleaseDetails::getReleaseTagText);
      Method lastMap = ArgPacker.findMethod(-2235076644226901614L, l);
      Object lastMapped;
      try {
        lastMapped = lastMap.invoke(lastWrapped, lastMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastFallbackArgs = ArgPacker.pack("");
      Method lastOrElse = ArgPacker.findMethod(-2179766298870330079L, l);
      Object lastTagValue;
      try {
        lastTagValue = lastOrElse.invoke(lastMapped, lastFallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] lastLinkArgs = ArgPacker.pack(putKey, lastTarget,
          new ExternalLink(lastText, linkKey, icon, (String) lastTagValue));
      Method putLastLink = ArgPacker.findMethod(-2261768693897884528L, l);
      try {
        putLastLink.invoke(this, lastLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The base key is a fixed constant rather than parameters, so each call derives the same keys.
   * The flow is: choose a list, report a second check, track an action, then, while holding a
   * lock, send the list as a request and attach a completion callback.
   */
  @Override
  public void refresh() {
    try {
      long l = 16897567091552L;
      long accountKey = l ^ 0x7526d096c87aL;
      long flagKey = l ^ 0x635cdc205d4bL;
      long trackKey = l ^ 0x2b9b3316271L;
      long requestKey = l ^ 0x678c0076f6edL;
      List list;
      // The first check takes a static target and accountKey. Its Boolean result decides whether a
      // list is loaded from a decoded name or an empty list is taken from a static factory.
      Object[] enabledArgs = ArgPacker.pack(
          ArgPacker.findField(-1690519568964775434L, l).get(null), accountKey);
      Method isEnabled = ArgPacker.findMethod(-1644052278989416717L, l);
      Object enabled;
      try {
        enabled = isEnabled.invoke(this, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if ((Boolean) enabled) {
        Object[] loadArgs = ArgPacker.pack(decodeString(1165736580 + 5231, -1165736580 - -517, (int) l));
        Method load = ArgPacker.findMethod(-1646692989732449205L, l);
        try {
          list = (List) load.invoke(null, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] emptyListArgs = ArgPacker.pack();
        Method emptyList = ArgPacker.findMethod(-1530227825487875259L, l);
        try {
          list = (List) emptyList.invoke(null, emptyListArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A second check with a different static target; its result is only reported, together with
      // flagKey, and does not affect the request below.
      Object[] secondCheckArgs = ArgPacker.pack(
          ArgPacker.findField(-1690288874476031916L, l).get(null), accountKey);
      Method secondCheck = ArgPacker.findMethod(-1644052278989416717L, l);
      Object secondEnabled;
      try {
        secondEnabled = secondCheck.invoke(this, secondCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ArgPacker.pack((Boolean) secondEnabled, flagKey);
      Method report = ArgPacker.findMethod(-1640512302375659775L, l);
      try {
        report.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Tracking is invoked on this with trackKey, a static target and a value from a static
      // source method.
      Object trackTarget = ArgPacker.findField(-1652921180744737059L, l).get(null);
      Object[] sourceArgs = ArgPacker.pack();
      Method source = ArgPacker.findMethod(-1650445594106804416L, l);
      Object sourceValue;
      try {
        sourceValue = source.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] trackArgs = ArgPacker.pack(trackKey, trackTarget, sourceValue);
      Method track = ArgPacker.findMethod(-1634639956619098788L, l);
      try {
        track.invoke(this, trackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is the ActionHandler2 object read from this. It covers sending the request and
      // attaching the callback, but the callback runs whenever the pending result completes, which
      // need not be inside this block.
      synchronized ((ActionHandler2) ArgPacker.findField(-1652663708800437909L, l).get(this)) {
        Object requester = ArgPacker.findField(-1690120265270892247L, l).get(this);
        Object[] requestArgs = ArgPacker.pack(requestKey, list);
        Method request = ArgPacker.findMethod(-1690696252879049481L, l);
        Object pending;
        try {
          // The request is invoked on an object read from this, with requestKey and the chosen
          // list; its return value is the pending result the callback is attached to.
          pending = request.invoke(requester, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback has its own fixed base key, since it cannot reach l through a packed
        // parameter.
        Object[] callbackArgs = ArgPacker.pack((BiConsumer<AsyncResult, Throwable>) (result, error) -> {
          try {
            long key = 63345508998988L;
            long stateKey = key ^ 0x759ef9b9c5beL;
            // Splits stateKey into 32, 16 and 16 bit parts, the same way packKey values are split
            // elsewhere, for the state-update call.
            int stateHigh = (int) (stateKey >>> 32);
            int stateMiddle = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long putKey = key ^ 0x347b30c5565dL;
            long clearKey = key ^ 0x6b89a9efd459L;
            long errorKey = key ^ 0x361d50d2bd19L;
            // With flags null, both success and empty handling are skipped, and only the error put
            // at the end runs.
            int[] flags = ControlFlags.flags();
            if (flags != null) {
              // On success, the state is updated first, then the converted result is put, and
              // another target is cleared to null.
              if (error == null) {
                Object[] stateArgs = ArgPacker.pack(stateHigh, stateMiddle, (short) stateLow,
                    ArgPacker.findField(-2508453415966993942L, key).get(null));
                Method updateState = ArgPacker.findMethod(-2506710169687935770L, key);
                try {
                  updateState.invoke(this, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultTarget = ArgPacker.findField(-2512003419132548367L, key).get(null);
                Object[] convertArgs = ArgPacker.pack(result);
                Method convert = ArgPacker.findMethod(-2504864923178162850L, key);
                Object converted;
                try {
                  converted = convert.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] putArgs = ArgPacker.pack(putKey, resultTarget, converted);
                Method put = ArgPacker.findMethod(-2486935476599312016L, key);
                try {
                  put.invoke(this, putArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] clearArgs = ArgPacker.pack(clearKey,
                    ArgPacker.findField(-2505449035808890567L, key).get(null), null);
                Method clear = ArgPacker.findMethod(-2506594396874181843L, key);
                try {
                  clear.invoke(this, clearArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // flags was already non-null to get here, so this return always runs and the
                // success path never reaches the error put.
                if (flags != null) {
                  return;
                }
              }
              // Reached when flags is non-null and error is not null. The result target then gets
              // whatever the converter returns for null before the error is stored.
              Object emptyTarget = ArgPacker.findField(-2512003419132548367L, key).get(null);
              Object[] emptyArgs = ArgPacker.pack(null);
              Method convertEmpty = ArgPacker.findMethod(-2504864923178162850L, key);
              Object emptyValue;
              try {
                emptyValue = convertEmpty.invoke(null, emptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] putEmptyArgs = ArgPacker.pack(putKey, emptyTarget, emptyValue);
              Method putEmpty = ArgPacker.findMethod(-2486935476599312016L, key);
              try {
                putEmpty.invoke(this, putEmptyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The error target is the same field that the success path clears, so an error
            // replaces the null written there on success.
            Object errorTarget = ArgPacker.findField(-2505449035808890567L, key).get(null);
            // describeError receives the throwable as given, which may be null when flags is null.
            Object[] errorArgs = ArgPacker.pack(error, errorKey);
            Method describeError = ArgPacker.findMethod(-2506645209503818680L, key);
            Object errorValue;
            try {
              errorValue = describeError.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] putErrorArgs = ArgPacker.pack(putKey, errorTarget, errorValue);
            Method putError = ArgPacker.findMethod(-2486935476599312016L, key);
            try {
              putError.invoke(this, putErrorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, ArgPacker.findField(-1690109426578167919L, l).get(this));
        // Attached inside the synchronized block right after the request is sent, so within one
        // refresh nothing runs between sending and attaching.
        Method whenComplete = ArgPacker.findMethod(-1650340575609119143L, l);
        try {
          whenComplete.invoke(pending, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Lazily decodes one table entry and caches it. The slot comes from index, the call-site key and
   * a constant. A 256-way switch on the entry's first character gives a byte. That byte is
   * subtracted from two bytes of seed ^ key to get two running keys, one for even positions and
   * one for odd positions.
   */
  private static String decodeString(int index, int seed, int key) {
    // The mask keeps the slot in 0 to 65535, but it can index only the thirteen entries, so each
    // call site's index, together with its key, must combine into 0 to 12.
    int slot = (index ^ key ^ 0x2590) & 0xffff;
    // A non-null entry means the slot was decoded before; the cached string is returned without
    // decoding again.
    if (decodedStrings[slot] == null) {
      char[] cArray = encodedStrings[slot].toCharArray();
      int n5;
      // Masking with 0xFF limits the switch value to 0 to 255. Cases 0 to 254 are listed, so the
      // default branch handles only 255.
      switch (cArray[0] & 0xFF) {
        case 0: {
          n5 = 129;
          break;
        }
        case 1: {
          n5 = 59;
          break;
        }
        case 2: {
          n5 = 186;
          break;
        }
        case 3: {
          n5 = 133;
          break;
        }
        case 4: {
          n5 = 88;
          break;
        }
        case 5: {
          n5 = 95;
          break;
        }
        case 6: {
          n5 = 56;
          break;
        }
        case 7: {
          n5 = 100;
          break;
        }
        case 8: {
          n5 = 204;
          break;
        }
        case 9: {
          n5 = 146;
          break;
        }
        case 10: {
          n5 = 150;
          break;
        }
        case 11: {
          n5 = 246;
          break;
        }
        case 12: {
          n5 = 11;
          break;
        }
        case 13: {
          n5 = 202;
          break;
        }
        case 14: {
          n5 = 33;
          break;
        }
        case 15: {
          n5 = 46;
          break;
        }
        case 16: {
          n5 = 201;
          break;
        }
        case 17: {
          n5 = 142;
          break;
        }
        case 18: {
          n5 = 227;
          break;
        }
        case 19: {
          n5 = 226;
          break;
        }
        case 20: {
          n5 = 92;
          break;
        }
        case 21: {
          n5 = 112;
          break;
        }
        case 22: {
          n5 = 250;
          break;
        }
        case 23: {
          n5 = 43;
          break;
        }
        case 24: {
          n5 = 93;
          break;
        }
        case 25: {
          n5 = 211;
          break;
        }
        case 26: {
          n5 = 168;
          break;
        }
        case 27: {
          n5 = 124;
          break;
        }
        case 28: {
          n5 = 64;
          break;
        }
        case 29: {
          n5 = 245;
          break;
        }
        case 30: {
          n5 = 224;
          break;
        }
        case 31: {
          n5 = 178;
          break;
        }
        case 32: {
          n5 = 198;
          break;
        }
        case 33: {
          n5 = 62;
          break;
        }
        case 34: {
          n5 = 139;
          break;
        }
        case 35: {
          n5 = 158;
          break;
        }
        case 36: {
          n5 = 134;
          break;
        }
        case 37: {
          n5 = 165;
          break;
        }
        case 38: {
          n5 = 188;
          break;
        }
        case 39: {
          n5 = 216;
          break;
        }
        case 40: {
          n5 = 32;
          break;
        }
        case 41: {
          n5 = 67;
          break;
        }
        case 42: {
          n5 = 163;
          break;
        }
        case 43: {
          n5 = 106;
          break;
        }
        case 44: {
          n5 = 161;
          break;
        }
        case 45: {
          n5 = 200;
          break;
        }
        case 46: {
          n5 = 98;
          break;
        }
        case 47: {
          n5 = 219;
          break;
        }
        case 48: {
          n5 = 54;
          break;
        }
        case 49: {
          n5 = 217;
          break;
        }
        case 50: {
          n5 = 208;
          break;
        }
        case 51: {
          n5 = 20;
          break;
        }
        case 52: {
          n5 = 155;
          break;
        }
        case 53: {
          n5 = 154;
          break;
        }
        case 54: {
          n5 = 162;
          break;
        }
        case 55: {
          n5 = 89;
          break;
        }
        case 56: {
          n5 = 48;
          break;
        }
        case 57: {
          n5 = 105;
          break;
        }
        case 58: {
          n5 = 22;
          break;
        }
        case 59: {
          n5 = 243;
          break;
        }
        case 60: {
          n5 = 24;
          break;
        }
        case 61: {
          n5 = 248;
          break;
        }
        case 62: {
          n5 = 7;
          break;
        }
        case 63: {
          n5 = 214;
          break;
        }
        case 64: {
          n5 = 27;
          break;
        }
        case 65: {
          n5 = 68;
          break;
        }
        case 66: {
          n5 = 130;
          break;
        }
        case 67: {
          n5 = 145;
          break;
        }
        case 68: {
          n5 = 72;
          break;
        }
        case 69: {
          n5 = 35;
          break;
        }
        case 70: {
          n5 = 38;
          break;
        }
        case 71: {
          n5 = 12;
          break;
        }
        case 72: {
          n5 = 119;
          break;
        }
        case 73: {
          n5 = 81;
          break;
        }
        case 74: {
          n5 = 207;
          break;
        }
        case 75: {
          n5 = 179;
          break;
        }
        case 76: {
          n5 = 69;
          break;
        }
        case 77: {
          n5 = 181;
          break;
        }
        case 78: {
          n5 = 172;
          break;
        }
        case 79: {
          n5 = 152;
          break;
        }
        case 80: {
          n5 = 147;
          break;
        }
        case 81: {
          n5 = 218;
          break;
        }
        case 82: {
          n5 = 14;
          break;
        }
        case 83: {
          n5 = 60;
          break;
        }
        case 84: {
          n5 = 232;
          break;
        }
        case 85: {
          n5 = 174;
          break;
        }
        case 86: {
          n5 = 52;
          break;
        }
        case 87: {
          n5 = 80;
          break;
        }
        case 88: {
          n5 = 253;
          break;
        }
        case 89: {
          n5 = 61;
          break;
        }
        case 90: {
          n5 = 239;
          break;
        }
        case 91: {
          n5 = 96;
          break;
        }
        case 92: {
          n5 = 131;
          break;
        }
        case 93: {
          n5 = 237;
          break;
        }
        case 94: {
          n5 = 18;
          break;
        }
        case 95: {
          n5 = 234;
          break;
        }
        case 96: {
          n5 = 36;
          break;
        }
        case 97: {
          n5 = 136;
          break;
        }
        case 98: {
          n5 = 111;
          break;
        }
        case 99: {
          n5 = 37;
          break;
        }
        case 100: {
          n5 = 97;
          break;
        }
        case 101: {
          n5 = 173;
          break;
        }
        case 102: {
          n5 = 135;
          break;
        }
        case 103: {
          n5 = 77;
          break;
        }
        case 104: {
          n5 = 230;
          break;
        }
        case 105: {
          n5 = 183;
          break;
        }
        case 106: {
          n5 = 71;
          break;
        }
        case 107: {
          n5 = 2;
          break;
        }
        case 108: {
          n5 = 79;
          break;
        }
        case 109: {
          n5 = 156;
          break;
        }
        case 110: {
          n5 = 45;
          break;
        }
        case 111: {
          n5 = 28;
          break;
        }
        case 112: {
          n5 = 47;
          break;
        }
        case 113: {
          n5 = 16;
          break;
        }
        case 114: {
          n5 = 222;
          break;
        }
        case 115: {
          n5 = 169;
          break;
        }
        case 116: {
          n5 = 151;
          break;
        }
        case 117: {
          n5 = 166;
          break;
        }
        case 118: {
          n5 = 182;
          break;
        }
        case 119: {
          n5 = 104;
          break;
        }
        case 120: {
          n5 = 213;
          break;
        }
        case 121: {
          n5 = 116;
          break;
        }
        case 122: {
          n5 = 25;
          break;
        }
        case 123: {
          n5 = 41;
          break;
        }
        case 124: {
          n5 = 194;
          break;
        }
        case 125: {
          n5 = 192;
          break;
        }
        case 126: {
          n5 = 10;
          break;
        }
        case 127: {
          n5 = 191;
          break;
        }
        case 128: {
          n5 = 4;
          break;
        }
        case 129: {
          n5 = 170;
          break;
        }
        case 130: {
          n5 = 55;
          break;
        }
        case 131: {
          n5 = 84;
          break;
        }
        case 132: {
          n5 = 66;
          break;
        }
        case 133: {
          n5 = 177;
          break;
        }
        case 134: {
          n5 = 148;
          break;
        }
        case 135: {
          n5 = 238;
          break;
        }
        case 136: {
          n5 = 103;
          break;
        }
        case 137: {
          n5 = 210;
          break;
        }
        case 138: {
          n5 = 53;
          break;
        }
        case 139: {
          n5 = 17;
          break;
        }
        case 140: {
          n5 = 30;
          break;
        }
        case 141: {
          n5 = 167;
          break;
        }
        case 142: {
          n5 = 39;
          break;
        }
        case 143: {
          n5 = 122;
          break;
        }
        case 144: {
          n5 = 107;
          break;
        }
        case 145: {
          n5 = 113;
          break;
        }
        case 146: {
          n5 = 159;
          break;
        }
        case 147: {
          n5 = 185;
          break;
        }
        case 148: {
          n5 = 42;
          break;
        }
        case 149: {
          n5 = 50;
          break;
        }
        case 150: {
          n5 = 86;
          break;
        }
        case 151: {
          n5 = 132;
          break;
        }
        case 152: {
          n5 = 58;
          break;
        }
        case 153: {
          n5 = 117;
          break;
        }
        case 154: {
          n5 = 143;
          break;
        }
        case 155: {
          n5 = 126;
          break;
        }
        case 156: {
          n5 = 235;
          break;
        }
        case 157: {
          n5 = 223;
          break;
        }
        case 158: {
          n5 = 82;
          break;
        }
        case 159: {
          n5 = 49;
          break;
        }
        case 160: {
          n5 = 197;
          break;
        }
        case 161: {
          n5 = 249;
          break;
        }
        case 162: {
          n5 = 99;
          break;
        }
        case 163: {
          n5 = 118;
          break;
        }
        case 164: {
          n5 = 125;
          break;
        }
        case 165: {
          n5 = 215;
          break;
        }
        case 166: {
          n5 = 63;
          break;
        }
        case 167: {
          n5 = 108;
          break;
        }
        case 168: {
          n5 = 121;
          break;
        }
        case 169: {
          n5 = 123;
          break;
        }
        case 170: {
          n5 = 209;
          break;
        }
        case 171: {
          n5 = 220;
          break;
        }
        case 172: {
          n5 = 19;
          break;
        }
        case 173: {
          n5 = 149;
          break;
        }
        case 174: {
          n5 = 90;
          break;
        }
        case 175: {
          n5 = 225;
          break;
        }
        case 176: {
          n5 = 176;
          break;
        }
        case 177: {
          n5 = 164;
          break;
        }
        case 178: {
          n5 = 140;
          break;
        }
        case 179: {
          n5 = 228;
          break;
        }
        case 180: {
          n5 = 175;
          break;
        }
        case 181: {
          n5 = 87;
          break;
        }
        case 182: {
          n5 = 138;
          break;
        }
        case 183: {
          n5 = 144;
          break;
        }
        case 184: {
          n5 = 3;
          break;
        }
        case 185: {
          n5 = 171;
          break;
        }
        case 186: {
          n5 = 160;
          break;
        }
        case 187: {
          n5 = 70;
          break;
        }
        case 188: {
          n5 = 137;
          break;
        }
        case 189: {
          n5 = 241;
          break;
        }
        case 190: {
          n5 = 195;
          break;
        }
        case 191: {
          n5 = 23;
          break;
        }
        case 192: {
          n5 = 233;
          break;
        }
        case 193: {
          n5 = 91;
          break;
        }
        case 194: {
          n5 = 252;
          break;
        }
        case 195: {
          n5 = 74;
          break;
        }
        case 196: {
          n5 = 44;
          break;
        }
        case 197: {
          n5 = 120;
          break;
        }
        case 198: {
          n5 = 189;
          break;
        }
        case 199: {
          n5 = 75;
          break;
        }
        case 200: {
          n5 = 240;
          break;
        }
        case 201: {
          n5 = 85;
          break;
        }
        case 202: {
          n5 = 9;
          break;
        }
        case 203: {
          n5 = 109;
          break;
        }
        case 204: {
          n5 = 141;
          break;
        }
        case 205: {
          n5 = 83;
          break;
        }
        case 206: {
          n5 = 115;
          break;
        }
        case 207: {
          n5 = 206;
          break;
        }
        case 208: {
          n5 = 203;
          break;
        }
        case 209: {
          n5 = 94;
          break;
        }
        case 210: {
          n5 = 190;
          break;
        }
        case 211: {
          n5 = 78;
          break;
        }
        case 212: {
          n5 = 51;
          break;
        }
        case 213: {
          n5 = 15;
          break;
        }
        case 214: {
          n5 = 13;
          break;
        }
        case 215: {
          n5 = 184;
          break;
        }
        case 216: {
          n5 = 231;
          break;
        }
        case 217: {
          n5 = 254;
          break;
        }
        case 218: {
          n5 = 65;
          break;
        }
        case 219: {
          n5 = 26;
          break;
        }
        case 220: {
          n5 = 180;
          break;
        }
        case 221: {
          n5 = 34;
          break;
        }
        case 222: {
          n5 = 127;
          break;
        }
        case 223: {
          n5 = 1;
          break;
        }
        case 224: {
          n5 = 57;
          break;
        }
        case 225: {
          n5 = 251;
          break;
        }
        case 226: {
          n5 = 153;
          break;
        }
        case 227: {
          n5 = 5;
          break;
        }
        case 228: {
          n5 = 40;
          break;
        }
        case 229: {
          n5 = 247;
          break;
        }
        case 230: {
          n5 = 31;
          break;
        }
        case 231: {
          n5 = 187;
          break;
        }
        case 232: {
          n5 = 102;
          break;
        }
        case 233: {
          n5 = 255;
          break;
        }
        case 234: {
          n5 = 29;
          break;
        }
        case 235: {
          n5 = 0;
          break;
        }
        case 236: {
          n5 = 21;
          break;
        }
        case 237: {
          n5 = 196;
          break;
        }
        case 238: {
          n5 = 193;
          break;
        }
        case 239: {
          n5 = 76;
          break;
        }
        case 240: {
          n5 = 73;
          break;
        }
        case 241: {
          n5 = 244;
          break;
        }
        case 242: {
          n5 = 6;
          break;
        }
        case 243: {
          n5 = 212;
          break;
        }
        case 244: {
          n5 = 128;
          break;
        }
        case 245: {
          n5 = 205;
          break;
        }
        case 246: {
          n5 = 157;
          break;
        }
        case 247: {
          n5 = 8;
          break;
        }
        case 248: {
          n5 = 199;
          break;
        }
        case 249: {
          n5 = 229;
          break;
        }
        case 250: {
          n5 = 114;
          break;
        }
        case 251: {
          n5 = 221;
          break;
        }
        case 252: {
          n5 = 236;
          break;
        }
        case 253: {
          n5 = 101;
          break;
        }
        case 254: {
          n5 = 242;
          break;
        }
        default: {
          n5 = 110;
        }
      }
      int n6 = n5;
      // seed and key are mixed once; the low byte feeds the even-position key, and the second byte
      // feeds the odd-position key.
      int mixed = seed ^ key;
      // Subtraction modulo 256: for example, a low byte of 10 and n6 of 200 give -190, and adding
      // 256 gives 66.
      int n7 = (mixed & 0xFF) - n6;
      if (n7 < 0) {
        n7 += 256;
      }
      // (mixed & 0xFFFF) >>> 8 extracts bits 8 to 15 as a value from 0 to 255.
      int n8 = ((mixed & 0xFFFF) >>> 8) - n6;
      if (n8 < 0) {
        n8 += 256;
      }
      for (int i = 0; i < cArray.length; ++i) {
        if (i % 2 == 0) {
          cArray[i] = (char) (cArray[i] ^ n7);
          // The key rotates right by 3 within 8 bits and is XORed with the decoded character. For
          // example, a key of 1 rotates to 32 before the XOR, so each character's key depends on
          // all characters before it.
          n7 = ((n7 >>> 3 | n7 << 5) ^ cArray[i]) & 0xFF;
        } else {
          cArray[i] = (char) (cArray[i] ^ n8);
          n8 = ((n8 >>> 3 | n8 << 5) ^ cArray[i]) & 0xFF;
        }
      }
      // Interned and stored, so later calls for this slot return the same instance.
      decodedStrings[slot] = new String(cArray).intern();
    }
    return decodedStrings[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable is thrown as is. The RuntimeException
    // return type lets callers write throw rethrow(thrown), which tells the compiler the statement
    // never completes normally.
    throw (T) thrown;
  }
}

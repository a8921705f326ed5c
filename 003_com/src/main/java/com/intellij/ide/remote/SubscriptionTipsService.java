/*
 * Builds a target's tip options, keeps a boolean flag per tip, and on refresh starts one of two
 * flows on a RemoteServiceBridge and records the outcome. The constructor runs its steps in a
 * fixed order: it checks its arguments, queries the ActionHandler2, creates the bridge, loads the
 * tips, puts a false flag for each tip key, and then calls a one-key method on itself shaped like
 * updateTipState. setPreference and hasPreference write and read the shared flags map, and
 * refreshAsync passes the map's true entries to the tips flow. Members are mostly reached through
 * ArgPacker by numeric id plus a long key, and each reflective call rethrows the invoked method's
 * own exception, unchecked, through rethrow$.
 */
package com.intellij.ide.remote;

import com.intellij.account.state.SyncResult;
import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.consent.ConsentModel;
import com.intellij.ide.consent.ConsentStep;
import com.intellij.ide.inproduct.statistics.TipsEvent;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.inproduct.RemoteServiceBridge;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Members are reached through ReflectionIndex, which resolves fields and methods from encoded keys.
public final class SubscriptionTipsService extends AbstractSession implements ClientParticipant {
  /**
   * Assigned only at the very end of the static initializer, after the string arrays are
   * published. refreshAsync reads a static Logger field by id to report a failed status check
   * before throwing.
   */
  private static final Logger LOG;

  /**
   * True when the caller's targetId equals the ItemKey that the ActionHandler2 returns for a key
   * derived from the constructor key. The comparison uses targetId.equals on that result.
   */
  private final boolean isSameTarget;
  /**
   * Boolean the ActionHandler2 reports for this target. It is fetched once in the constructor and,
   * being final, never changes afterwards.
   */
  private final boolean tipsEnabled;

  /**
   * Stored exactly as passed. A null argument is rejected earlier with error code 4.
   */
  @NotNull
  private final Executor executor;
  /**
   * Not final because the constructor assigns it through a field handle looked up by id rather
   * than by a plain assignment. It holds the bridge built from the consent model, the handler and
   * the target.
   */
  @NotNull private RemoteServiceBridge tipStorage;
  /**
   * Rejected when null with code 5. loadTips reads an ApplicationInfoEx-typed instance field by id
   * to get the subscription form id and the tips-available flag.
   */
  @NotNull private final ApplicationInfoEx appInfo;

  /**
   * Maps a tip key to its flag. LinkedHashMap keeps keys in first-insertion order, so re-putting
   * an existing key, as setPreference does, leaves its position unchanged. hasPreference counts
   * only Boolean.TRUE as set.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();

  /**
   * List produced during construction by the tip-loading call. The constructor then reads a list
   * field back by id and puts one false flag per element.
   */
  private final List<OptionItem> tips;

  /**
   * Result of a static check on the target and handler. It is computed after the tips and flags
   * are in place and before the final state update.
   */
  private final boolean enabled;

  /**
   * Strings produced by the static initializer, indexed by decodeString. decodeString transforms
   * an entry before returning it, so these are never returned as they stand.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache that runs parallel to encodedStrings. decodeString stores each result here
   * on first use, so later calls return the interned string without redoing the work. Its size of
   * 22 matches the initializer's string count.
   */
  private static final String[] decodedStrings;

  // Decodes the string table used by decodeString.
  static {
    // Holds each string the loop produces, in order. count is the next free slot.
    String[] strings = new String[22];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Length of the first chunk, given directly; the char '5' has code 53. Every later length is
    // read from the char that precedes its chunk.
    char chunkLength = '5';
    // Starts at -1 so that the pos++ below makes the first chunk begin at index 0.
    int pos = -1;
    outer: while (true) {
      // Salt for the first data source. The second source uses 16 instead.
      int salt = 3;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      // Mode -1 marks chunks of the first data source and sends them to the switch's default
      // branch. Mode 0 marks chunks of the second source.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSalt = salt;
        int finished;
        // finished starts at 1 for chunks longer than one char, so the limit test runs first. A
        // one-char chunk goes straight to the XOR step.
        if (charCount <= 1) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = currentSalt;
            limit = limitCopy;
            // Once index reaches the chunk length, every char has been transformed, so the buffer
            // becomes the finished string.
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitAtEnd = limit;
              switch (currentMode) {
                case 0:
                  // Second source: the string is stored, and if data remains, the next length char
                  // is read. Breaking out of the switch falls through to the chunk setup below,
                  // which keeps salt 16.
                  strings[count++] = decoded;
                  if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    break;
                  }
                  // Both sources are exhausted. The arrays are published, LOG is initialised last,
                  // and every loop is left.
                  encodedStrings = strings;
                  decodedStrings = new String[22];
                  LOG = Logger.getInstance(SubscriptionTipsService.class);
                  break outer;
                default:
                  // First source: after the string is stored, pos steps past the chunk onto its
                  // length char, and continue outer then advances pos by one more. For example, a
                  // first chunk at 0..52 puts the next length at 53 and that chunk's text from 54.
                  strings[count++] = decoded;
                  if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    continue outer;
                  }
                  // First source exhausted: the loop switches to the second source, whose first
                  // chunk length is preset to 21, and resets pos to -1.
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0015';
                  pos = -1;
                  break;
              }
              // Setup for a second-source chunk. Salt 16 and mode 0 take effect when the loop
              // restarts and copies mode into currentMode.
              salt = 16;
              pos++;
              chunk = data.substring(pos, pos + chunkLength);
              mode = 0;
              break;
            }
            // Clearing finished sends the next pass into the per-char XOR step.
            finished = 0;
            continue;
          }
          int step = currentSalt;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] output = target;
            int outIndex = position;
            int stepValue = step;
            char current = target[position];
            int mask;
            // Seven masks are cycled by position, so index 8 uses the same mask as index 1.
            switch (index % 7) {
              case 0:
                mask = 34;
                break;
              case 1:
                mask = 58;
                break;
              case 2:
                mask = 94;
                break;
              case 3:
                mask = 71;
                break;
              case 4:
                mask = 117;
                break;
              case 5:
                mask = 74;
                break;
              default:
                mask = 59;
                break;
            }
            // Each char is XORed with salt ^ mask. For example, with salt 3 and mask 58 the char
            // is XORed with 57.
            output[outIndex] = (char) (current ^ (stepValue ^ mask));
            index++;
            // Salts here are 3 or 16, both non-zero, so after one char control returns to the
            // limit test.
            if (currentSalt != 0) {
              finished = 1;
              break;
            }
            step = currentSalt;
            target = buffer;
            position = currentSalt;
          }
        }
      }
    }
  }

  /**
   * Packs three parts into one long and then XORs in a fixed constant. keyHigh fills bits 32-63,
   * the low 16 bits of keyMiddle fill bits 16-31, and the low 16 bits of keyLow fill bits 0-15.
   * For keyHigh 1, keyMiddle 2 and keyLow 3, the packed value before the XOR is 0x100020003.
   */
  private static long superKey(int keyHigh, int keyMiddle, short keyLow) {
    return ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x236ace45e65fL;
  }

  /**
   * The super call computes superKey three times and splits the result with inverse shifts. >>> 32
   * recovers the high int, << 32 >>> 48 recovers bits 16-31 as 0..65535, and << 48 >>> 48 recovers
   * bits 0-15, so 0x100020003 splits back into 1, 2 and 3. The later steps must stay in this
   * order, because the seeding loop and the final update read fields that earlier steps assign.
   */
  public SubscriptionTipsService(@NotNull ApplicationService parentScope,
                                 @NotNull int keyHigh,
                                 @NotNull ItemKey targetId,
                                 @NotNull int keyMiddle,
                                 @NotNull ActionHandler2 actionHandler2,
                                 @NotNull ConsentModel consentModel,
                                 @NotNull Executor executor,
                                 @NotNull ApplicationInfoEx appInfo,
                                 @NotNull ActionTrackingState actionTrackingState,
                                 short keyLow) {
    // Java 17 form: super(...) first, its key split inline
    super((int) (superKey(keyHigh, keyMiddle, keyLow) >>> 32), (int) (superKey(keyHigh, keyMiddle, keyLow) << 32 >>> 48), parentScope, targetId, (short) (superKey(keyHigh, keyMiddle, keyLow) << 48 >>> 48), actionHandler2, consentModel, actionTrackingState);
    // Reassembles the caller's key in the superKey layout but without the XOR. Each derived key
    // below is this value XORed with its own constant.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long defaultTargetKey = key ^ 0x3c7227b70595L;
    // Splits the derived key into the high, middle and low parts the handler method takes.
    int defaultTargetKeyHigh = (int) (defaultTargetKey >>> 32);
    int defaultTargetKeyMiddle = (int) (defaultTargetKey << 32 >>> 48);
    int defaultTargetKeyLow = (int) (defaultTargetKey << 48 >>> 48);
    long tipsEnabledKey = key ^ 0x815bbc157ceL;
    long storageKey = key ^ 0x6f6ba2d6d248L;
    long tipsKey = key ^ 0xde56da9bbd1L;
    long enabledKey = key ^ 0x240ab67b2ed7L;
    int enabledKeyHigh = (int) (enabledKey >>> 32);
    int enabledKeyMiddle = (int) (enabledKey << 32 >>> 48);
    int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
    long updateKey = key ^ 0x3864112a16d2L;
    // A null argument raises IllegalArgumentException through $$$failWithMessage. The codes run
    // from 0 to 6 in parameter order.
    if (parentScope == null) {
      $$$failWithMessage(0);
    }
    if (targetId == null) {
      $$$failWithMessage(1);
    }
    if (actionHandler2 == null) {
      $$$failWithMessage(2);
    }
    if (consentModel == null) {
      $$$failWithMessage(3);
    }
    if (executor == null) {
      $$$failWithMessage(4);
    }
    if (appInfo == null) {
      $$$failWithMessage(5);
    }
    if (actionTrackingState == null) {
      $$$failWithMessage(6);
    }
    try {
      Object[] defaultTargetArgs = ArgPacker.pack(defaultTargetKeyHigh, defaultTargetKeyMiddle, (short) defaultTargetKeyLow);
      // Method ids are resolved against the unmodified key. Only the arguments carry derived keys.
      Method defaultTargetMethod = ArgPacker.findMethod(-2563364945427677091L, key);
      ItemKey defaultTarget;
      try {
        // Asks the handler for an ItemKey using the split derived key. Comparing it with targetId
        // below sets isSameTarget.
        defaultTarget = (ItemKey) defaultTargetMethod.invoke(actionHandler2, defaultTargetArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper, so the outer catch rethrows the handler's own exception
        // instead of InvocationTargetException.
        throw e.getTargetException();
      }
      isSameTarget = targetId.equals(defaultTarget);
      Object[] tipsEnabledArgs = ArgPacker.pack(tipsEnabledKey, targetId);
      Method tipsEnabledMethod = ArgPacker.findMethod(-2545582477724052680L, key);
      boolean tipsEnabledValue;
      try {
        // The handler's Boolean for this target becomes tipsEnabled.
        tipsEnabledValue = (Boolean) tipsEnabledMethod.invoke(actionHandler2, tipsEnabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipsEnabled = tipsEnabledValue;
      this.executor = executor;
      // The bridge shares the handler and target with this object. refreshAsync later starts one
      // of its flows while holding a lock on a handler field.
      RemoteServiceBridge storage = new RemoteServiceBridge(storageKey, consentModel, actionHandler2, targetId);
      // Stores the bridge through a field handle resolved by id, which is why tipStorage is not
      // final.
      ArgPacker.findField(-2494157986246961218L, key).set(this, storage);
      this.appInfo = appInfo;
      // These arguments match loadTips: a derived key, the target and the handler. The result must
      // be stored before the seeding loop, which reads a list field back through its handle.
      Object[] loadTipsArgs = ArgPacker.pack(tipsKey, targetId, actionHandler2);
      Method loadTipsMethod = ArgPacker.findMethod(-2491501708141253047L, key);
      List loadedTips;
      try {
        loadedTips = (List) loadTipsMethod.invoke(this, loadTipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tips = loadedTips;
      ((List) ArgPacker.findField(-2493945568999768490L, key).get(this))
        .forEach((Consumer<OptionItem>) tip -> {
          try {
            // The lambda uses its own fixed key to resolve ids, independent of the constructor
            // key.
            long lambdaKey = 28659750263784L;
            Object flagMap = ArgPacker.findField(-2811078065403783712L, lambdaKey).get(this);
            Object[] tipKeyArgs = ArgPacker.pack();
            Method tipKeyMethod = ArgPacker.findMethod(-2811016845424526715L, lambdaKey);
            Object tipKey;
            try {
              // Asks each tip for its key with a no-argument call.
              tipKey = tipKeyMethod.invoke(tip, tipKeyArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // Each tip key starts as false, so hasPreference reports it as unset and refreshAsync
            // skips it until setPreference stores true. A duplicate key simply re-puts false.
            Object[] putArgs = ArgPacker.pack(tipKey, Boolean.valueOf(false));
            Method putMethod = ArgPacker.findMethod(-2684458896741148818L, lambdaKey);
            try {
              putMethod.invoke(flagMap, putArgs);
              return;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (Throwable undeclared$) {
            // A lambda cannot throw checked exceptions, so rethrow$ lets any Throwable escape
            // forEach unchanged.
            throw rethrow$(undeclared$);
          }
        });
      // A static check over the target and handler decides enabled. It takes the derived key split
      // into three parts around its object arguments.
      Object[] enabledArgs = ArgPacker.pack(enabledKeyHigh, enabledKeyMiddle, targetId, actionHandler2, (short) enabledKeyLow);
      Method enabledMethod = ArgPacker.findMethod(-2573644992744970583L, key);
      boolean enabledValue;
      try {
        enabledValue = (Boolean) enabledMethod.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      enabled = enabledValue;
      // The final step takes one derived key, which matches updateTipState. It runs only after
      // every final field above has been set.
      Object[] updateArgs = ArgPacker.pack(updateKey);
      Method updateMethod = ArgPacker.findMethod(-2491412029573843824L, key);
      try {
        updateMethod.invoke(this, updateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      // Any failure, including the exceptions unwrapped above, leaves the constructor through
      // rethrow$ without being wrapped.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Writes three state entries through one put method on this, resolved by the same id each time:
   * a value derived from an instance field, an interval, and a combined boolean. With a non-null
   * guard, a true first boolean field gives interval 30 and flag true. A false first field gives a
   * null interval and lets the flag follow a second boolean field. With a null guard, the interval
   * is the first field as 0 or 1, and the flag is the first field alone.
   */
  private void updateTipState(long key) {
    try {
      // One derived key is shared by all three put calls.
      long putKey = key ^ 0x236d6b5a41b7L;
      // guard only steers which branches run below; its contents are never read here.
      int[] guard = StateKey.guard();
      Object stateKey = ArgPacker.findField(-3768951802168854689L, key).get(null);
      Object[] stateArgs = ArgPacker.pack(ArgPacker.findField(-3769088665604462460L,
        key).get(this));
      Method stateMethod = ArgPacker.findMethod(-3883114880399519185L, key);
      Object stateValue;
      try {
        // A static method turns an instance field's value into the first stored value, which is
        // stored under a static key read by id.
        stateValue = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] putArgs = ArgPacker.pack(putKey, stateKey, stateValue);
      Method putMethod = ArgPacker.findMethod(-3848688402154903910L, key);
      int[] guardCopy;
      try {
        putMethod.invoke(this, putArgs);
        guardCopy = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StateKey intervalKey;
      Integer interval;
      intervalChosen: {
        int value;
        try {
          intervalKey = (StateKey) ArgPacker.findField(-3889087426792423877L, key).get(null);
          // Read as 1 or 0. With a non-null guard, 1 becomes 30 and 0 becomes null.
          value = ArgPacker.findField(-3768404366358298968L, key).getBoolean(this) ? 1 : 0;
          if (guardCopy != null) {
            if (value == 0) {
              interval = null;
              break intervalChosen;
            }
            value = 30;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        interval = value;
      }
      StateKey flagKey;
      boolean flag;
      // The nested labels reduce to this: the flag is the first boolean field, or the second one
      // when the first is false. For example, false then true gives true.
      flagChosen: {
        flagTrue: {
          IllegalStateException e;
          IllegalStateException e1;
          failed: {
            try {
              Object[] intervalArgs = ArgPacker.pack(putKey, intervalKey, interval);
              Method intervalMethod = ArgPacker.findMethod(-3848688402154903910L, key);
              try {
                intervalMethod.invoke(this, intervalArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              flagKey = (StateKey) ArgPacker.findField(-3765527070564976313L, key).get(null);
              flag = ArgPacker.findField(-3768404366358298968L, key).getBoolean(this);
              // A null guard keeps the first field's value as the flag without reading the second.
              if (guardCopy == null) {
                break flagChosen;
              }
              if (flag) {
                break flagTrue;
              }
            } catch (IllegalStateException e2) {
              try {
                throw passThrough(e2);
              } catch (IllegalStateException e3) {
                e = e3;
                break failed;
              }
            }
            try {
              try {
                // Second boolean field, read only when the first is false.
                flag = ArgPacker.findField(-3769467008602726727L, key).getBoolean(this);
                if (guardCopy == null) {
                  break flagChosen;
                }
              } catch (IllegalStateException e2) {
                e = e2;
                break failed;
              }
              if (flag) {
                break flagTrue;
              }
            } catch (IllegalStateException e2) {
              e1 = e2;
              throw passThrough(e1);
            }
            // Both fields are false.
            flag = false;
            break flagChosen;
          }
          // The catch blocks here only pass the same IllegalStateException back out, because
          // passThrough returns its argument.
          try {
            throw passThrough(e);
          } catch (IllegalStateException e2) {
            e1 = e2;
          }
          throw passThrough(e1);
        }
        flag = true;
      }
      // Boolean.valueOf boxes the combined flag for the reflective call.
      Object[] flagArgs = ArgPacker.pack(putKey, flagKey, Boolean.valueOf(flag));
      Method flagMethod = ArgPacker.findMethod(-3848688402154903910L, key);
      try {
        flagMethod.invoke(this, flagArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Checks the session status and collects the flag keys set to true. It then records a current
   * value and, while holding a lock on a handler field, starts either the consent flow or the tips
   * flow on the bridge. The returned future comes from a call on the started future with a result
   * handler and an instance field's value. If the status check returns true, IllegalStateException
   * is thrown before any flow starts.
   */
  @Override
  public CompletionStage<Void> refreshAsync() {
    try {
      // Fixed key for this method. Each derived key below XORs it with its own constant.
      long key = 83354529625889L;
      long statusKey = key ^ 0x31b7e8cdd43bL;
      long invalidKey = key ^ 0x1afa8dcfbd3fL;
      long putKey = key ^ 0x46288b6a7e30L;
      long stepKey = key ^ 0x29ad47f390beL;
      long consentFlowKey = key ^ 0x6218500c050eL;
      // Split into the high, middle and low parts the consent-flow start method takes.
      int consentFlowKeyHigh = (int) (consentFlowKey >>> 32);
      int consentFlowKeyMiddle = (int) (consentFlowKey << 32 >>> 48);
      int consentFlowKeyLow = (int) (consentFlowKey << 48 >>> 48);
      long tipsFlowKey = key ^ 0x148fd6408059L;
      int tipsFlowKeyHigh = (int) (tipsFlowKey >>> 32);
      int tipsFlowKeyMiddle = (int) (tipsFlowKey << 32 >>> 48);
      int tipsFlowKeyLow = (int) (tipsFlowKey << 48 >>> 48);
      // The status is fetched by calling a method on this with a static field and a derived key.
      Object[] statusArgs = ArgPacker.pack(ArgPacker.findField(-766548595604353104L, key)
        .get(null), statusKey);
      Method statusMethod = ArgPacker.findMethod(-761561642521523534L, key);
      Object statusValue;
      try {
        statusValue = statusMethod.invoke(this, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionStatus status = (SessionStatus) statusValue;
      Object[] invalidArgs = ArgPacker.pack(invalidKey);
      Method invalidMethod = ArgPacker.findMethod(-769880726610841565L, key);
      boolean invalid;
      try {
        // Boolean check on the status; true aborts the refresh.
        invalid = (Boolean) invalidMethod.invoke(status, invalidArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (invalid) {
        // The error text comes from the string table, salted with the low 32 bits of the key.
        String message = decodeString(-2099348190 - -(char) -29807, 2099348190 - (char) -25265, (int) key);
        ((Logger) ArgPacker.findField(-849397451156367450L, key).get(null)).error(message);
        // Thrown synchronously, before any future exists, after the same message has been logged
        // at error level.
        throw new IllegalStateException(message);
      }
      // Reads the flag map and streams its entries, one no-argument call at a time.
      Object flagMap = ArgPacker.findField(-849954670315292375L, key).get(this);
      Object[] entriesArgs = ArgPacker.pack();
      Method entriesMethod = ArgPacker.findMethod(-685134880846263848L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(flagMap, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ArgPacker.pack();
      Method streamMethod = ArgPacker.findMethod(-768557851502604675L, key);
      Object entryStream;
      try {
        entryStream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Keeps the entries whose Boolean value is true, by unboxing what each entry returns.
      Object[] filterArgs = ArgPacker.pack((Predicate<Map.Entry>) entry -> {
        try {
          long lambdaKey = 78040258498481L;
          Object[] valueArgs = ArgPacker.pack();
          Method valueMethod = ArgPacker.findMethod(-3536035376210620692L, lambdaKey);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method filterMethod = ArgPacker.findMethod(-650940824409393984L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(entryStream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps each kept entry to its String key.
      Object[] mapArgs = ArgPacker.pack((Function<Map.Entry, String>) entry -> {
        try {
          long lambdaKey = 24622454303117L;
          Object[] entryKeyArgs = ArgPacker.pack();
          Method entryKeyMethod = ArgPacker.findMethod(7552892800208618391L, lambdaKey);
          Object entryKey;
          try {
            entryKey = entryKeyMethod.invoke(entry, entryKeyArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          return (String) entryKey;
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method mapMethod = ArgPacker.findMethod(-655643617079275489L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ArgPacker.pack();
      Method collectMethod = ArgPacker.findMethod(-650893369426843738L, key);
      List selectedKeys;
      try {
        // The collected keys, in the order the stream yields them, are what the tips flow
        // receives.
        selectedKeys = (List) collectMethod.invoke(mapped, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean stepMatches;
      try {
        // Stores a static method's current value under a static key before choosing which flow to
        // start.
        Object stateKey = ArgPacker.findField(-770431780432477540L, key).get(null);
        Object[] currentArgs = ArgPacker.pack();
        Method currentMethod = ArgPacker.findMethod(-767524076586738943L, key);
        Object currentValue;
        try {
          // The current value comes from a no-argument static call.
          currentValue = currentMethod.invoke(null, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArgs = ArgPacker.pack(putKey, stateKey, currentValue);
        Method putMethod = ArgPacker.findMethod(-787616394235340515L, key);
        try {
          putMethod.invoke(this, putArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] stepArgs = ArgPacker.pack(stepKey);
        Method stepMethod = ArgPacker.findMethod(-770518723108191990L, key);
        Object step;
        try {
          // The consent step reported by the status is compared by identity with a static
          // ConsentStep constant.
          step = (Object) stepMethod.invoke(status, stepArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        stepMatches = step == (ConsentStep) ArgPacker.findField(-764030305201726502L, key).get(null);
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // Copied into an effectively final local so the result handler lambda can capture it.
      boolean consentPending = stepMatches;
      CompletableFuture future;
      // Only starting the flow and attaching the handler happen under this lock. The flag map was
      // read before the lock was taken.
      synchronized ((ActionHandler2) ArgPacker.findField(-769610251235349206L, key).get(this)) {
        CompletableFuture started;
        // When the status step matches, the consent flow starts and the selected keys are not
        // passed.
        if (consentPending) {
          Object storage = ArgPacker.findField(-849027866966229269L, key).get(this);
          Object[] startArgs = ArgPacker.pack(consentFlowKeyHigh, consentFlowKeyMiddle, (short) consentFlowKeyLow);
          Method startMethod = ArgPacker.findMethod(-746902873952315085L, key);
          try {
            started = (CompletableFuture) startMethod.invoke(storage, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object storage = ArgPacker.findField(-849027866966229269L, key).get(this);
          // Otherwise the tips flow starts, with the selected keys placed between the split key
          // parts.
          Object[] startArgs = ArgPacker.pack(tipsFlowKeyHigh, tipsFlowKeyMiddle, selectedKeys, (short) tipsFlowKeyLow);
          Method startMethod = ArgPacker.findMethod(-746553050498415340L, key);
          try {
            started = (CompletableFuture) startMethod.invoke(storage, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        CompletableFuture startedFuture = started;
        // The handler receives the flow result and any Throwable. With a non-null guard and no
        // error, it logs an event, records the converted result and clears the error entry. With
        // an error, it records a result converted from null and then the converted error. It
        // returns null whenever it completes normally.
        Object[] handleArgs = ArgPacker.pack((BiFunction<SyncResult, Throwable, Void>) (result, error) -> {
          try {
            long lambdaKey = 89250539389215L;
            long eventKey = lambdaKey ^ 0x1d2e7d845bedL;
            int eventKeyHigh = (int) (eventKey >>> 32);
            int eventKeyMiddle = (int) (eventKey << 32 >>> 48);
            int eventKeyLow = (int) (eventKey << 48 >>> 48);
            long recordKey = lambdaKey ^ 0x5ccbb4f8c80eL;
            long clearKey = lambdaKey ^ 0x3392dd24a0aL;
            long errorKey = lambdaKey ^ 0x5eadd4ef234aL;
            // With a null guard, the success and empty-result branches are skipped and only the
            // error entry is recorded, taking its value from error even when error is null.
            int[] guard = StateKey.guard();
            recordError: {
              IllegalStateException e2;
              recordEmpty: {
                IllegalStateException e3;
                IllegalStateException e4;
                rethrow: {
                  try {
                    if (guard == null) {
                      break recordError;
                    }
                    // A non-null Throwable means the flow failed, so the success recording is
                    // skipped.
                    if (error != null) {
                      break recordEmpty;
                    }
                  } catch (IllegalStateException e5) {
                    try {
                      throw passThrough(e5);
                    } catch (IllegalStateException e6) {
                      e3 = e6;
                      break rethrow;
                    }
                  }
                  TipsEvent event;
                  eventChosen: {
                    otherEvent: {
                      try {
                        try {
                          // Consent flows and tips flows log different static TipsEvent values.
                          if (!consentPending) {
                            break otherEvent;
                          }
                        } catch (IllegalStateException e5) {
                          e3 = e5;
                          break rethrow;
                        }
                        event = (TipsEvent) ArgPacker.findField(4871642232866507722L,
                          lambdaKey).get(null);
                        break eventChosen;
                      } catch (IllegalStateException e5) {
                        e4 = e5;
                        throw passThrough(e4);
                      }
                    }
                    event = (TipsEvent) ArgPacker.findField(4855802167301345209L,
                      lambdaKey).get(null);
                  }
                  TipsEvent chosenEvent = event;
                  try {
                    Object[] eventArgs = ArgPacker.pack(eventKeyHigh, eventKeyMiddle, (short) eventKeyLow, chosenEvent);
                    Method eventMethod = ArgPacker.findMethod(4856297467883924149L, lambdaKey);
                    try {
                      // Logs the chosen event using a derived key split into three parts.
                      eventMethod.invoke(this, eventArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                    Object resultField = ArgPacker.findField(4859659440966874274L, lambdaKey)
                      .get(null);
                    Object[] convertArgs = ArgPacker.pack(result);
                    Method convertMethod = ArgPacker.findMethod(4859250060176440077L, lambdaKey);
                    Object converted;
                    try {
                      // A static converter turns the SyncResult into the value stored under a
                      // static result key.
                      converted = convertMethod.invoke(null, convertArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                    Object[] recordArgs = ArgPacker.pack(recordKey, resultField, converted);
                    Method recordMethod = ArgPacker.findMethod(4841310143214169891L, lambdaKey);
                    try {
                      recordMethod.invoke(this, recordArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                    Object[] clearArgs = ArgPacker.pack(clearKey,
                      ArgPacker.findField(4857611382754492266L, lambdaKey).get(null),
                      null);
                    Method clearMethod = ArgPacker.findMethod(4856464922175466878L, lambdaKey);
                    try {
                      // Clears the error entry by storing null under the same static field that
                      // the failure path records into.
                      clearMethod.invoke(this, clearArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                    if (guard == null) {
                      break recordEmpty;
                    }
                    return null;
                  } catch (IllegalStateException e5) {
                    e2 = e5;
                    throw passThrough(e2);
                  }
                }
                try {
                  throw passThrough(e3);
                } catch (IllegalStateException e5) {
                  e4 = e5;
                }
                throw passThrough(e4);
              }
              // Failure path: first records the result entry converted from null, then breaks out
              // to record the error.
              try {
                Object resultField = ArgPacker.findField(4859659440966874274L, lambdaKey).get(null);
                Object[] convertArgs = ArgPacker.pack(null);
                Method convertMethod = ArgPacker.findMethod(4859250060176440077L, lambdaKey);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                Object[] recordArgs = ArgPacker.pack(recordKey, resultField, converted);
                Method recordMethod = ArgPacker.findMethod(4841310143214169891L, lambdaKey);
                try {
                  recordMethod.invoke(this, recordArgs);
                  break recordError;
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (IllegalStateException e3) {
                e2 = e3;
              }
              throw passThrough(e2);
            }
            // Records the error entry from a static converter that is given the Throwable and a
            // derived key.
            Object errorField = ArgPacker.findField(4857611382754492266L, lambdaKey).get(null);
            Object[] errorArgs = ArgPacker.pack(error, errorKey);
            Method errorMethod = ArgPacker.findMethod(4856555808972505627L, lambdaKey);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] recordArgs = ArgPacker.pack(recordKey, errorField, errorValue);
            Method recordMethod = ArgPacker.findMethod(4841310143214169891L, lambdaKey);
            try {
              recordMethod.invoke(this, recordArgs);
              return null;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        }, ArgPacker.findField(-849438578816539231L, key).get(this));
        // Invoked on the started future with the handler and a value read from an instance field.
        // The future it returns is what callers receive.
        Method handleMethod = ArgPacker.findMethod(-767463126179890526L, key);
        try {
          future = (CompletableFuture) handleMethod.invoke(startedFuture, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return future;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Rebuilds the key from its three parts in the superKey layout, without the XOR, and stores
   * value for flagName, adding the name if it is absent. For keyHigh 0, keyMiddle 1 and keyLow 2,
   * the key is 0x10002.
   */
  @Override
  public void setPreference(int keyHigh, String flagName, int keyMiddle, short keyLow, boolean value) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object flagMap = ArgPacker.findField(-1301242119528767252L, key).get(this);
      // Boxed with Boolean.valueOf. Later reads compare with Boolean.TRUE, so false and a missing
      // name both count as unset.
      Object[] putArgs = ArgPacker.pack(flagName, Boolean.valueOf(value));
      Method putMethod = ArgPacker.findMethod(-1174623045086977438L, key);
      try {
        putMethod.invoke(flagMap, putArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * True only when the map holds Boolean.TRUE for flagName. A missing name, a null value or false
   * gives false, because Boolean.TRUE.equals(null) is false.
   */
  @Override
  public boolean hasPreference(String flagName, long key) {
    try {
      Boolean expected = Boolean.TRUE;
      Object flagMap = ArgPacker.findField(-3779307761968609648L, key).get(this);
      Object[] getArgs = ArgPacker.pack(flagName);
      Method getMethod = ArgPacker.findMethod(-3892386960210226339L, key);
      Object flagValue;
      try {
        flagValue = getMethod.invoke(flagMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(flagValue);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns a boolean instance field chosen by id from the caller's key; no other state is
   * touched.
   */
  @Override
  public boolean isSameTarget(long key) {
    try {
      return ArgPacker.findField(8081128907696378852L, key).getBoolean(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Builds the tip options for the target: a description item whose text is formatted with the
   * handler's name for the target, and a fixed tip item. With a positive key and non-null guard,
   * the result depends on two boolean fields. If neither is true, it returns a list from a
   * no-argument static call, and if only the second is true, it returns the pair. If the first is
   * true, it consults the app info: without a subscription form id it again returns the
   * no-argument list, otherwise a new list holding the description, only when subscription tips
   * are available, followed by the tip.
   */
  @NotNull
  private List loadTips(@NotNull long key, @NotNull ItemKey targetId, @NotNull ActionHandler2 actionHandler2) {
    try {
      // Derived key passed to both formatting calls.
      long formatKey = key ^ 0x4b454b400bd3L;
      int[] guard = StateKey.guard();
      try {
        // A null target is reported with code 8 through a static method resolved by id.
        if (targetId == null) {
          Object[] failArgs = ArgPacker.pack(8);
          Method failMethod = ArgPacker.findMethod(7400376673417145759L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      try {
        // The handler check runs only for a non-negative key and reports code 9.
        if (key >= 0L && actionHandler2 == null) {
          Object[] failArgs = ArgPacker.pack(9);
          Method failMethod = ArgPacker.findMethod(7400376673417145759L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // The id and pattern of the description item come from the string table, salted with the low
      // 32 bits of the key.
      String descriptionId = decodeString(510386580 + (char) -18270, 510386580 + (char) -6300, (int) key);
      String descriptionPattern = decodeString(510386580 + (char) -18271, -510517650 - -(char) -2681, (int) key);
      Object[] patternValues = new Object[1];
      // The handler supplies a display string for the target, the only value placed into the
      // pattern.
      Object[] targetNameArgs = ArgPacker.pack(targetId);
      Method targetNameMethod = ArgPacker.findMethod(7464573123120286058L, key);
      String targetName;
      try {
        targetName = (String) targetNameMethod.invoke(actionHandler2, targetNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      patternValues[0] = targetName;
      Object[] descriptionArgs = ArgPacker.pack(formatKey, descriptionPattern, patternValues);
      // A static formatter receives the derived key, the pattern and the one-element argument
      // array.
      Method descriptionMethod = ArgPacker.findMethod(7260210913827936321L, key);
      String description;
      try {
        description = (String) descriptionMethod.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionItem descriptionItem = new OptionItem(descriptionId, description);
      // The tip item is formatted the same way but with an empty argument array.
      String tipId = decodeString(510386580 + (char) -18272, -510386580 + -(char) -13289, (int) key);
      Object[] tipArgs = ArgPacker.pack(formatKey,
        decodeString(510386580 + (char) -18273, -510386580 + -(char) -15254, (int) key), new Object[0]);
      Method tipMethod = ArgPacker.findMethod(7260210913827936321L, key);
      String tip;
      try {
        tip = (String) tipMethod.invoke(null, tipArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionItem tipItem = new OptionItem(tipId, tip);
      IllegalStateException e;
      IllegalStateException e1;
      // The labelled blocks below act as jumps: breaking a label continues right after that block.
      // The catch-and-rethrow chains only hand the same IllegalStateException on through
      // passThrough.
      failed: {
        Object source;
        formIdCheck: {
          readAppInfo: {
            boolean flag;
            checkFlag: {
              flagSet: {
                IllegalStateException e2;
                IllegalStateException e3;
                rethrowLast: {
                  IllegalStateException e4;
                  rethrowMiddle: {
                    IllegalStateException e5;
                    rethrowFirst: {
                      // First boolean field: true jumps to the branch that reads the application
                      // info.
                      try {
                        flag = ArgPacker.findField(7399631550321333163L, key)
                          .getBoolean(this);
                        if (guard == null) {
                          break checkFlag;
                        }
                        if (flag) {
                          break flagSet;
                        }
                      } catch (IllegalStateException e6) {
                        try {
                          throw passThrough(e6);
                        } catch (IllegalStateException e7) {
                          e5 = e7;
                          break rethrowFirst;
                        }
                      }
                      try {
                        try {
                          // Second boolean field, read only when the first is false; true leads to
                          // the description and tip pair.
                          flag = ArgPacker.findField(7400289653958226874L, key)
                            .getBoolean(this);
                          // A non-positive key or a null guard leaves the decision to the code
                          // after checkFlag. There, a true flag leads to the app-info branch and a
                          // false one to the pair.
                          if (key <= 0L || guard == null) {
                            break checkFlag;
                          }
                        } catch (IllegalStateException e6) {
                          e5 = e6;
                          break rethrowFirst;
                        }
                        if (flag) {
                          break flagSet;
                        }
                      } catch (IllegalStateException e6) {
                        e4 = e6;
                        break rethrowMiddle;
                      }
                      // Neither field is true: returns whatever the no-argument static call gives,
                      // reporting code 10 if it is null.
                      try {
                        List list;
                        try {
                          Object[] emptyArgs = ArgPacker.pack();
                          Method emptyMethod = ArgPacker.findMethod(7207621649276403072L,
                            key);
                          try {
                            list = (List) emptyMethod.invoke(null, emptyArgs);
                          } catch (InvocationTargetException e6) {
                            throw e6.getTargetException();
                          }
                          if (list != null) {
                            return list;
                          }
                        } catch (IllegalStateException e6) {
                          e2 = e6;
                          break rethrowLast;
                        }
                        // Code 10 marks a null list about to be returned; $$$failWithMessage
                        // raises IllegalStateException for codes 10 to 13.
                        Object[] failArgs = ArgPacker.pack(10);
                        Method failMethod = ArgPacker.findMethod(7400376673417145759L,
                          key);
                        try {
                          failMethod.invoke(null, failArgs);
                          return list;
                        } catch (InvocationTargetException e6) {
                          throw e6.getTargetException();
                        }
                      } catch (IllegalStateException e6) {
                        e3 = e6;
                        throw passThrough(e3);
                      }
                    }
                    try {
                      throw passThrough(e5);
                    } catch (IllegalStateException e6) {
                      e4 = e6;
                    }
                  }
                  try {
                    throw passThrough(e4);
                  } catch (IllegalStateException e5) {
                    e2 = e5;
                  }
                }
                try {
                  throw passThrough(e2);
                } catch (IllegalStateException e4) {
                  e3 = e4;
                }
                throw passThrough(e3);
              }
              // Reached when either field is true, and re-reading the first field decides the next
              // step. If it is true, the pair is skipped and the app-info branch follows; if it is
              // false, the second field was the true one, so the pair is returned.
              try {
                source = this;
                if (key <= 0L) {
                  break formIdCheck;
                }
                if (guard == null) {
                  break readAppInfo;
                }
                flag = ArgPacker.findField(7399631550321333163L, key).getBoolean(source);
              } catch (IllegalStateException e2) {
                throw passThrough(e2);
              }
            }
            pairSkipped: {
              List list;
              IllegalStateException e2;
              try {
                if (flag) {
                  break pairSkipped;
                }
                // The pair list comes from a static two-argument call. A null result is reported
                // with code 11.
                Object[] pairArgs = ArgPacker.pack(descriptionItem, tipItem);
                Method pairMethod = ArgPacker.findMethod(7399586692628540113L, key);
                try {
                  list = (List) pairMethod.invoke(null, pairArgs);
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
                if (list != null) {
                  return list;
                }
              } catch (IllegalStateException e3) {
                try {
                  throw passThrough(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  throw passThrough(e2);
                }
              }
              try {
                Object[] failArgs = ArgPacker.pack(11);
                Method failMethod = ArgPacker.findMethod(7400376673417145759L, key);
                try {
                  failMethod.invoke(null, failArgs);
                  return list;
                } catch (InvocationTargetException e3) {
                  throw e3.getTargetException();
                }
              } catch (IllegalStateException e3) {
                e2 = e3;
              }
              throw passThrough(e2);
            }
            source = this;
          }
          try {
            // Replaces source with an ApplicationInfoEx-typed field resolved by id.
            source = ArgPacker.findField(7400460975018742714L, key).get(source);
          } catch (IllegalStateException e2) {
            e = e2;
            break failed;
          }
        }
        formIdPresent: {
          List list;
          try {
            // For a non-negative key, a missing subscription form id means the no-argument static
            // list is returned instead. A present id moves on to building the list.
            Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
            InvocationTargetException e2;
            if (key >= 0L) {
              if (subscriptionFormId != null) {
                break formIdPresent;
              }
              Object[] emptyArgs = ArgPacker.pack();
              Method emptyMethod = ArgPacker.findMethod(7207621649276403072L, key);
              try {
                subscriptionFormId = emptyMethod.invoke(null, emptyArgs);
              } catch (InvocationTargetException e3) {
                e2 = e3;
                throw e2.getTargetException();
              }
            }
            try {
              // Never taken; it only lets the catch of the checked InvocationTargetException below
              // compile.
              if (false) {
                throw (InvocationTargetException) null;
              }
              list = (List) subscriptionFormId;
            } catch (InvocationTargetException e3) {
              e2 = e3;
              throw e2.getTargetException();
            }
            // Code 12 reports a null list at this point.
            if (list != null) {
              return list;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            break failed;
          }
          try {
            Object[] failArgs = ArgPacker.pack(12);
            Method failMethod = ArgPacker.findMethod(7400376673417145759L, key);
            try {
              failMethod.invoke(null, failArgs);
              return list;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (IllegalStateException e2) {
            e1 = e2;
            throw passThrough(e1);
          }
        }
        // A fresh list, so it is never null when returned. Its contents depend on the
        // tips-available flag.
        ArrayList list = new ArrayList<>();
        listFilled: {
          descriptionDone: {
            IllegalStateException e2;
            try {
              boolean areSubscriptionTipsAvailable = ((ApplicationInfoEx) ArgPacker.findField(7400460975018742714L,
                key).get(this)).areSubscriptionTipsAvailable();
              // A negative key or a null guard returns the list empty.
              if (key < 0L || guard == null) {
                break listFilled;
              }
              // The description item is added only when subscription tips are available, and the
              // tip item is added in both cases, last. For example, available gives [description,
              // tip] and unavailable gives [tip].
              if (!areSubscriptionTipsAvailable) {
                break descriptionDone;
              }
            } catch (IllegalStateException e3) {
              try {
                throw passThrough(e3);
              } catch (IllegalStateException e4) {
                e2 = e4;
                throw passThrough(e2);
              }
            }
            try {
              Object[] addArgs = ArgPacker.pack(descriptionItem);
              Method addMethod = ArgPacker.findMethod(7208743840760068753L, key);
              try {
                addMethod.invoke(list, addArgs);
                break descriptionDone;
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (IllegalStateException e3) {
              e2 = e3;
            }
            throw passThrough(e2);
          }
          Object[] addArgs = ArgPacker.pack(tipItem);
          Method addMethod = ArgPacker.findMethod(7208743840760068753L, key);
          try {
            ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        }
        try {
          // Code 13 checks the returned list for a positive key.
          if (key > 0L && list == null) {
            Object[] failArgs = ArgPacker.pack(13);
            Method failMethod = ArgPacker.findMethod(7400376673417145759L, key);
            try {
              failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          }
          return list;
        } catch (IllegalStateException e2) {
          throw passThrough(e2);
        }
      }
      // Reached only when reading the app info field or the form id failed; the same exception is
      // rethrown.
      try {
        throw passThrough(e);
      } catch (IllegalStateException e2) {
        e1 = e2;
      }
      throw passThrough(e1);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Ends by throwing: IllegalArgumentException for codes outside 10 to 13, and
   * IllegalStateException for codes 10 to 13. The message is String.format applied to a format
   * chosen by code group and to argument strings chosen per code. With a non-null guard, codes 10
   * to 13 use two arguments and the others use three.
   */
  private static void $$$failWithMessage(int errorCode) {
    long seed = 53418773406359L;
    int[] guard = StateKey.guard();
    String format;
    // Codes 10 to 13 take one format string, and every other code takes the other.
    formatChosen: {
      try {
        switch (errorCode) {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            format = decodeString(2029881090 - (char) -5630, -2029881090 - -(char) -13771, (int) seed);
            break formatChosen;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      format = decodeString(2029881090 - (char) -5633, -2029881090 - -(char) -7917, (int) seed);
    }
    // The argument count follows the same grouping when the guard is non-null: 2 for codes 10 to
    // 13 and 3 otherwise. A null guard keeps the code itself as the count.
    int argCount;
    countChosen: {
      IllegalStateException e;
      try {
        argCount = errorCode;
        if (guard == null) {
          break countChosen;
        }
        switch (argCount) {
          case 10:
          case 11:
          case 12:
          case 13:
            argCount = 2;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalStateException e1) {
        try {
          throw passThrough(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        argCount = 3;
        break countChosen;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    Object[] formatArgs;
    firstArgSet: {
      IllegalStateException e;
      returnCase: {
        IllegalStateException e1;
        loadTargetFailed: {
          loadTargetCase: {
            IllegalStateException e2;
            seventhFailed: {
              seventhCase: {
                IllegalStateException e3;
                trackingFailed: {
                  trackingCase: {
                    IllegalStateException e4;
                    appInfoFailed: {
                      appInfoCase: {
                        IllegalStateException e5;
                        executorFailed: {
                          executorCase: {
                            IllegalStateException e6;
                            consentFailed: {
                              consentCase: {
                                IllegalStateException e7;
                                handlerFailed: {
                                  handlerCase: {
                                    IllegalStateException e8;
                                    targetFailed: {
                                      targetCase: {
                                        IllegalStateException e9;
                                        scopeFailed: {
                                          try {
                                            // With a null guard, the array is created but the
                                            // first argument is left unset.
                                            formatArgs = new Object[argCount];
                                            if (guard == null) {
                                              break firstArgSet;
                                            }
                                            // Code 0 and any unlisted code fall through to the
                                            // first assignment below. Each other case breaks out
                                            // of its label to reach its own assignment, with codes
                                            // 2 and 9 sharing one and codes 10 to 13 sharing
                                            // another.
                                            switch (errorCode) {
                                              case 1:
                                                break targetCase;
                                              case 2:
                                              case 9:
                                                break handlerCase;
                                              case 3:
                                                break consentCase;
                                              case 4:
                                                break executorCase;
                                              case 5:
                                                break appInfoCase;
                                              case 6:
                                                break trackingCase;
                                              case 7:
                                                break seventhCase;
                                              case 8:
                                                break loadTargetCase;
                                              case 10:
                                              case 11:
                                              case 12:
                                              case 13:
                                                break returnCase;
                                              default:
                                                break;
                                            }
                                          } catch (IllegalStateException e10) {
                                            try {
                                              throw passThrough(e10);
                                            } catch (IllegalStateException e11) {
                                              e9 = e11;
                                              break scopeFailed;
                                            }
                                          }
                                          // Code 0 and any unlisted code.
                                          try {
                                            try {
                                              formatArgs[0] = decodeString(2029881090 - (char) -5632,
                                                -2029881090 - -(char) -17596, (int) seed);
                                              if (guard == null) {
                                                break targetCase;
                                              }
                                              break firstArgSet;
                                            } catch (IllegalStateException e10) {
                                              e9 = e10;
                                            }
                                          } catch (IllegalStateException e10) {
                                            e8 = e10;
                                            break targetFailed;
                                          }
                                        }
                                        try {
                                          throw passThrough(e9);
                                        } catch (IllegalStateException e10) {
                                          e8 = e10;
                                          break targetFailed;
                                        }
                                      }
                                      // Code 1.
                                      try {
                                        try {
                                          formatArgs[0] = decodeString(2029881090 - (char) -5643,
                                            -2029881090 - -(char) -7949, (int) seed);
                                          if (guard == null) {
                                            break handlerCase;
                                          }
                                          break firstArgSet;
                                        } catch (IllegalStateException e9) {
                                          e8 = e9;
                                        }
                                      } catch (IllegalStateException e9) {
                                        e7 = e9;
                                        break handlerFailed;
                                      }
                                    }
                                    try {
                                      throw passThrough(e8);
                                    } catch (IllegalStateException e9) {
                                      e7 = e9;
                                      break handlerFailed;
                                    }
                                  }
                                  // Codes 2 and 9.
                                  try {
                                    try {
                                      formatArgs[0] = decodeString(2029881090 - (char) -5642,
                                        2029881090 - (char) -6166, (int) seed);
                                      if (guard == null) {
                                        break consentCase;
                                      }
                                      break firstArgSet;
                                    } catch (IllegalStateException e8) {
                                      e7 = e8;
                                    }
                                  } catch (IllegalStateException e8) {
                                    e6 = e8;
                                    break consentFailed;
                                  }
                                }
                                try {
                                  throw passThrough(e7);
                                } catch (IllegalStateException e8) {
                                  e6 = e8;
                                  break consentFailed;
                                }
                              }
                              // Code 3.
                              try {
                                try {
                                  formatArgs[0] = decodeString(2029881090 - (char) -5645,
                                    -2029881090 - -(char) -1048, (int) seed);
                                  if (guard == null) {
                                    break executorCase;
                                  }
                                  break firstArgSet;
                                } catch (IllegalStateException e7) {
                                  e6 = e7;
                                }
                              } catch (IllegalStateException e7) {
                                e5 = e7;
                                break executorFailed;
                              }
                            }
                            try {
                              throw passThrough(e6);
                            } catch (IllegalStateException e7) {
                              e5 = e7;
                              break executorFailed;
                            }
                          }
                          // Code 4.
                          try {
                            try {
                              formatArgs[0] = decodeString(2029881090 - (char) -5644,
                                2029881090 - (char) -18571, (int) seed);
                              if (guard == null) {
                                break appInfoCase;
                              }
                              break firstArgSet;
                            } catch (IllegalStateException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalStateException e6) {
                            e4 = e6;
                            break appInfoFailed;
                          }
                        }
                        try {
                          throw passThrough(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break appInfoFailed;
                        }
                      }
                      // Code 5.
                      try {
                        try {
                          formatArgs[0] = decodeString(2029881090 - (char) -5639, -2029881090 - -(char) -4325,
                            (int) seed);
                          if (guard == null) {
                            break trackingCase;
                          }
                          break firstArgSet;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break trackingFailed;
                      }
                    }
                    try {
                      throw passThrough(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break trackingFailed;
                    }
                  }
                  // Code 6.
                  try {
                    try {
                      formatArgs[0] = decodeString(2029881090 - (char) -5638, -2029881090 - -(char) -21663, (int) seed);
                      if (guard == null) {
                        break seventhCase;
                      }
                      break firstArgSet;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break seventhFailed;
                  }
                }
                try {
                  throw passThrough(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break seventhFailed;
                }
              }
              // Code 7.
              try {
                try {
                  formatArgs[0] = decodeString(2029881090 - (char) -5641, 2029881090 - (char) -28427, (int) seed);
                  if (guard == null) {
                    break loadTargetCase;
                  }
                  break firstArgSet;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break loadTargetFailed;
              }
            }
            try {
              throw passThrough(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break loadTargetFailed;
            }
          }
          // Code 8.
          try {
            try {
              formatArgs[0] = decodeString(2029881090 - (char) -5640, -2029881090 - -(char) -279, (int) seed);
              if (guard == null) {
                break returnCase;
              }
              break firstArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      // Codes 10 to 13.
      try {
        formatArgs[0] = decodeString(2029881090 - (char) -5651, -2029881090 - -(char) -29611, (int) seed);
        break firstArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    // Second argument: one string for codes 10 to 13 and another for the rest.
    secondArgSet: {
      IllegalStateException e;
      try {
        switch (errorCode) {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            formatArgs[1] = decodeString(2029881090 - (char) -5650, 2029881090 - (char) -26079, (int) seed);
            if (guard == null) {
              break;
            }
            break secondArgSet;
        }
      } catch (IllegalStateException e1) {
        try {
          throw passThrough(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw passThrough(e);
        }
      }
      try {
        formatArgs[1] = decodeString(2029881090 - (char) -5653, -2029881090 - -(char) -24560, (int) seed);
        break secondArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw passThrough(e);
    }
    // Third argument: none for codes 10 to 13, whose array has only two slots. Code 7 gets one
    // string, codes 8 and 9 another, and all remaining codes a third.
    thirdArgSet: {
      IllegalStateException e;
      IllegalStateException e1;
      nameFailed: {
        loadTipsName: {
          IllegalStateException e2;
          seventhNameFailed: {
            try {
              switch (errorCode) {
                case 7:
                  break;
                case 8:
                case 9:
                  break loadTipsName;
                case 10:
                case 11:
                case 12:
                case 13:
                  break thirdArgSet;
                default:
                  formatArgs[2] = decodeString(2029881090 - (char) -5652, 2029881090 - (char) -11809, (int) seed);
                  if (guard == null) {
                    break;
                  }
                  break thirdArgSet;
              }
            } catch (IllegalStateException e3) {
              try {
                throw passThrough(e3);
              } catch (IllegalStateException e4) {
                e2 = e4;
                break seventhNameFailed;
              }
            }
            try {
              try {
                formatArgs[2] = decodeString(2029881090 - (char) -5647, 2029881090 - (char) -13379, (int) seed);
                if (guard == null) {
                  break loadTipsName;
                }
                break thirdArgSet;
              } catch (IllegalStateException e3) {
                e2 = e3;
              }
            } catch (IllegalStateException e3) {
              e = e3;
              break nameFailed;
            }
          }
          try {
            throw passThrough(e2);
          } catch (IllegalStateException e3) {
            e = e3;
            break nameFailed;
          }
        }
        try {
          try {
            formatArgs[2] = decodeString(2029881090 - (char) -5646, 2029881090 - (char) -510, (int) seed);
            break thirdArgSet;
          } catch (IllegalStateException e2) {
            e = e2;
          }
        } catch (IllegalStateException e2) {
          e1 = e2;
          throw passThrough(e1);
        }
      }
      try {
        throw passThrough(e);
      } catch (IllegalStateException e2) {
        e1 = e2;
      }
      throw passThrough(e1);
    }
    RuntimeException e;
    errorChosen: {
      String message;
      try {
        // Formats with the chosen arguments. The exception type is picked after the message is
        // built.
        message = String.format(format, formatArgs);
        switch (errorCode) {
          case 10:
          case 11:
          case 12:
          case 13:
            break;
          default:
            e = new IllegalArgumentException(message);
            break errorChosen;
        }
      } catch (IllegalStateException e1) {
        throw passThrough(e1);
      }
      // Codes 10 to 13 are raised where a list about to be returned is null, and they get
      // IllegalStateException.
      e = new IllegalStateException(message);
    }
    throw e;
  }

  /**
   * Returns its argument unchanged. Each throw passThrough(e) therefore rethrows the very same
   * IllegalStateException, and the chains of such catches add no handling.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  /**
   * Returns the cached string for the computed slot. On first use it transforms the encodedStrings
   * entry and caches the interned result in decodedStrings. The slot is (i ^ salt ^ 0xffffff92) &
   * 0xffff, so callers pass arithmetic that yields the slot once XORed with the salt they give.
   */
  private static String decodeString(int i, int len, int salt) {
    int keysetIndex = (i ^ salt ^ 0xffffff92) & 0xffff;
    // Only the first call for a slot does the work; later calls go straight to the return.
    if (decodedStrings[keysetIndex] == null) {
      char[] chars = encodedStrings[keysetIndex].toCharArray();
      int key;
      // The low byte of the first char selects a base value from this table.
      switch (chars[0] & 0xff) {
        case 0: key = 66; break;
        case 1: key = 63; break;
        case 2: key = 183; break;
        case 3: key = 18; break;
        case 4: key = 109; break;
        case 5: key = 53; break;
        case 6: key = 161; break;
        case 7: key = 103; break;
        case 8: key = 123; break;
        case 9: key = 152; break;
        case 10: key = 13; break;
        case 11: key = 0; break;
        case 12: key = 106; break;
        case 13: key = 64; break;
        case 14: key = 172; break;
        case 15: key = 35; break;
        case 16: key = 191; break;
        case 17: key = 247; break;
        case 18: key = 91; break;
        case 19: key = 10; break;
        case 20: key = 234; break;
        case 21: key = 5; break;
        case 22: key = 126; break;
        case 23: key = 119; break;
        case 24: key = 162; break;
        case 25: key = 110; break;
        case 26: key = 27; break;
        case 27: key = 219; break;
        case 28: key = 99; break;
        case 29: key = 125; break;
        case 30: key = 101; break;
        case 31: key = 147; break;
        case 32: key = 130; break;
        case 33: key = 37; break;
        case 34: key = 165; break;
        case 35: key = 25; break;
        case 36: key = 4; break;
        case 37: key = 215; break;
        case 38: key = 88; break;
        case 39: key = 189; break;
        case 40: key = 210; break;
        case 41: key = 160; break;
        case 42: key = 171; break;
        case 43: key = 8; break;
        case 44: key = 158; break;
        case 45: key = 178; break;
        case 46: key = 59; break;
        case 47: key = 205; break;
        case 48: key = 83; break;
        case 49: key = 113; break;
        case 50: key = 70; break;
        case 51: key = 148; break;
        case 52: key = 231; break;
        case 53: key = 249; break;
        case 54: key = 214; break;
        case 55: key = 102; break;
        case 56: key = 6; break;
        case 57: key = 28; break;
        case 58: key = 127; break;
        case 59: key = 16; break;
        case 60: key = 68; break;
        case 61: key = 46; break;
        case 62: key = 134; break;
        case 63: key = 43; break;
        case 64: key = 240; break;
        case 65: key = 139; break;
        case 66: key = 108; break;
        case 67: key = 136; break;
        case 68: key = 154; break;
        case 69: key = 221; break;
        case 70: key = 233; break;
        case 71: key = 3; break;
        case 72: key = 177; break;
        case 73: key = 48; break;
        case 74: key = 131; break;
        case 75: key = 62; break;
        case 76: key = 203; break;
        case 77: key = 143; break;
        case 78: key = 149; break;
        case 79: key = 199; break;
        case 80: key = 61; break;
        case 81: key = 81; break;
        case 82: key = 76; break;
        case 83: key = 33; break;
        case 84: key = 120; break;
        case 85: key = 212; break;
        case 86: key = 77; break;
        case 87: key = 201; break;
        case 88: key = 1; break;
        case 89: key = 192; break;
        case 90: key = 244; break;
        case 91: key = 135; break;
        case 92: key = 166; break;
        case 93: key = 251; break;
        case 94: key = 164; break;
        case 95: key = 107; break;
        case 96: key = 206; break;
        case 97: key = 17; break;
        case 98: key = 78; break;
        case 99: key = 176; break;
        case 100: key = 38; break;
        case 101: key = 253; break;
        case 102: key = 96; break;
        case 103: key = 67; break;
        case 104: key = 180; break;
        case 105: key = 146; break;
        case 106: key = 254; break;
        case 107: key = 235; break;
        case 108: key = 14; break;
        case 109: key = 241; break;
        case 110: key = 181; break;
        case 111: key = 182; break;
        case 112: key = 216; break;
        case 113: key = 133; break;
        case 114: key = 222; break;
        case 115: key = 20; break;
        case 116: key = 137; break;
        case 117: key = 227; break;
        case 118: key = 129; break;
        case 119: key = 57; break;
        case 120: key = 159; break;
        case 121: key = 71; break;
        case 122: key = 52; break;
        case 123: key = 75; break;
        case 124: key = 58; break;
        case 125: key = 98; break;
        case 126: key = 255; break;
        case 127: key = 153; break;
        case 128: key = 86; break;
        case 129: key = 173; break;
        case 130: key = 197; break;
        case 131: key = 179; break;
        case 132: key = 141; break;
        case 133: key = 56; break;
        case 134: key = 40; break;
        case 135: key = 80; break;
        case 136: key = 29; break;
        case 137: key = 220; break;
        case 138: key = 79; break;
        case 139: key = 92; break;
        case 140: key = 243; break;
        case 141: key = 100; break;
        case 142: key = 150; break;
        case 143: key = 208; break;
        case 144: key = 169; break;
        case 145: key = 236; break;
        case 146: key = 84; break;
        case 147: key = 36; break;
        case 148: key = 47; break;
        case 149: key = 138; break;
        case 150: key = 121; break;
        case 151: key = 12; break;
        case 152: key = 238; break;
        case 153: key = 32; break;
        case 154: key = 200; break;
        case 155: key = 87; break;
        case 156: key = 213; break;
        case 157: key = 115; break;
        case 158: key = 90; break;
        case 159: key = 185; break;
        case 160: key = 248; break;
        case 161: key = 193; break;
        case 162: key = 95; break;
        case 163: key = 54; break;
        case 164: key = 132; break;
        case 165: key = 145; break;
        case 166: key = 144; break;
        case 167: key = 242; break;
        case 168: key = 140; break;
        case 169: key = 239; break;
        case 170: key = 202; break;
        case 171: key = 156; break;
        case 172: key = 168; break;
        case 173: key = 184; break;
        case 174: key = 105; break;
        case 175: key = 170; break;
        case 176: key = 252; break;
        case 177: key = 246; break;
        case 178: key = 157; break;
        case 179: key = 41; break;
        case 180: key = 232; break;
        case 181: key = 22; break;
        case 182: key = 73; break;
        case 183: key = 104; break;
        case 184: key = 218; break;
        case 185: key = 24; break;
        case 186: key = 97; break;
        case 187: key = 196; break;
        case 188: key = 19; break;
        case 189: key = 187; break;
        case 190: key = 112; break;
        case 191: key = 21; break;
        case 192: key = 114; break;
        case 193: key = 226; break;
        case 194: key = 190; break;
        case 195: key = 30; break;
        case 196: key = 7; break;
        case 197: key = 188; break;
        case 198: key = 2; break;
        case 199: key = 175; break;
        case 200: key = 229; break;
        case 201: key = 82; break;
        case 202: key = 194; break;
        case 203: key = 26; break;
        case 204: key = 250; break;
        case 205: key = 195; break;
        case 206: key = 225; break;
        case 207: key = 204; break;
        case 208: key = 60; break;
        case 209: key = 128; break;
        case 210: key = 89; break;
        case 211: key = 55; break;
        case 212: key = 122; break;
        case 213: key = 163; break;
        case 214: key = 45; break;
        case 215: key = 9; break;
        case 216: key = 34; break;
        case 217: key = 228; break;
        case 218: key = 211; break;
        case 219: key = 94; break;
        case 220: key = 51; break;
        case 221: key = 39; break;
        case 222: key = 151; break;
        case 223: key = 224; break;
        case 224: key = 69; break;
        case 225: key = 85; break;
        case 226: key = 207; break;
        case 227: key = 93; break;
        case 228: key = 23; break;
        case 229: key = 245; break;
        case 230: key = 116; break;
        case 231: key = 217; break;
        case 232: key = 223; break;
        case 233: key = 31; break;
        case 234: key = 124; break;
        case 235: key = 74; break;
        case 236: key = 15; break;
        case 237: key = 198; break;
        case 238: key = 111; break;
        case 239: key = 209; break;
        case 240: key = 49; break;
        case 241: key = 72; break;
        case 242: key = 65; break;
        case 243: key = 118; break;
        case 244: key = 167; break;
        case 245: key = 117; break;
        case 246: key = 174; break;
        case 247: key = 42; break;
        case 248: key = 142; break;
        case 249: key = 155; break;
        case 250: key = 50; break;
        case 251: key = 186; break;
        case 252: key = 230; break;
        case 253: key = 237; break;
        case 254: key = 44; break;
        default: key = 11; break;
      }
      int base = key;
      int mixed;
      // Both starting keys are len ^ salt minus the base, wrapped into 0..255: the even key uses
      // bits 0-7 and the odd key bits 8-15. With len ^ salt = 0x1234 and a base of 100, the even
      // key is 52 - 100 + 256 = 208 and the odd key is 18 - 100 + 256 = 174.
      int evenKey = ((mixed = len ^ salt) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Chars at even and odd positions use separate running keys, starting with the first char
      // itself.
      for (int idx = 0; idx < chars.length; idx++) {
        int parity = idx % 2;
        int at = idx;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // After each char, its key is rotated right by 3 within 8 bits and XORed with the char
          // just produced, so each output depends on the earlier ones at the same parity. For a
          // key of 1, the rotation gives 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[idx]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[idx]) & 0xff;
        }
      }
      // Interned and cached, so repeated calls return the same String instance.
      decodedStrings[keysetIndex] = new String(chars).intern();
    }
    return decodedStrings[keysetIndex];
  }

  /**
   * Throws thrown unchanged: the cast to T is unchecked and erased, so checked exceptions escape
   * without a throws clause. The RuntimeException return type only lets callers write throw
   * rethrow$(...), which tells the compiler the statement never completes.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Turns a table of Iz wrappers, read from the enclosing Ia when the object is built, into the
 * lookups and actions of the Ze interface, with nearly every member access made by reflection
 * through the call helper. Each public method rebuilds a 64-bit key from its parameters and XORs
 * it with fixed constants to get one key per step. These keys choose both the accessor read from
 * this and the Method invoked next. Lookups fetch the wrapper for an item key from a cache read
 * off this and then query that wrapper, while update paths change a wrapper or its entries and
 * then notify a holder. A background path sends a filter-and-finish job to the application
 * executor, and every failure, checked or not, is rethrown unwrapped through sneakyThrow.
 */
package com.intellij.ide.I.Z;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Extends F with idTable and name and keeps the enclosing Ia in this$0, but most of its state is
 * reached through reflective accessors rather than by direct field use.
 */
final class b extends F implements com.intellij.ide.I.I.Ze {
  // These fields are resolved reflectively through encoded keys, so their names must stay.
  private final com.intellij.ide.I.j W;
  @NotNull
  private final com.intellij.ide.I.I.Z_ P;
  private final com.intellij.ide.I.E O;
  private final Map<com.intellij.ide.I.j, Iz> v = new HashMap<>();
  /**
   * Enclosing Ia, the same object as the idTable argument of the constructor.
   */
  final Ia this$0;

  /**
   * All fields are stored before the loop runs, because each pass reads the cache back off this by
   * reflection. Each Iz the iterator yields is passed to a method of that cache, together with a
   * key obtained from the wrapper through entryKey. An element that is not an Iz fails the cast,
   * and any failure escapes through sneakyThrow, so the object is never built.
   */
  b(Ia idTable, com.intellij.ide.I.j itemKey,
    @NotNull com.intellij.ide.I.I.Z_ remoteOwner, @NlsContexts.DetailedDescription long traceMarker,
    @NlsContexts.DetailedDescription com.intellij.ide.I.E traceClient, String name) {
    super(idTable, name);
    this$0 = idTable;
    W = itemKey;
    P = remoteOwner;
    O = traceClient;
    try {
      // traceMarker selects every reflective accessor and Method below, and XORed with a fixed
      // constant it gives the key each wrapper is asked with.
      long entryKey = traceMarker ^ 0x72c51d011531L;
      // a null guard makes the loop stop after one entry
      int[] guard = Ia.I();
      // The entry source is read from idTable, not from this, and its iterator comes from a
      // no-argument reflective call.
      Object entries = com.jetbrains.codeWithMe.model.a.c(-3094190851473770724L, traceMarker).get(idTable);
      Iterator iterator = (Iterator) call(entries, com.jetbrains.codeWithMe.model.a.d(),
          com.jetbrains.codeWithMe.model.a.d(-3044262750717693344L, traceMarker));
      do {
        boolean hasNext = (Boolean) call(iterator, com.jetbrains.codeWithMe.model.a.d(),
            com.jetbrains.codeWithMe.model.a.d(-3043327778260865270L, traceMarker));
        // An exhausted iterator ends construction, so an empty source leaves the cache untouched.
        if (!hasNext) {
          return;
        }
        Iz itemWrapper = (Iz) call(iterator, com.jetbrains.codeWithMe.model.a.d(),
            com.jetbrains.codeWithMe.model.a.d(-3044395351289614728L, traceMarker));
        // The cache is read again from this on every pass rather than once before the loop.
        Object cache = com.jetbrains.codeWithMe.model.a.c(-3078881233516684322L, traceMarker).get(this);
        Object cacheKey = call(itemWrapper, com.jetbrains.codeWithMe.model.a.a(entryKey),
            com.jetbrains.codeWithMe.model.a.d(-3097729124527385598L, traceMarker));
        call(cache, com.jetbrains.codeWithMe.model.a.a(cacheKey, itemWrapper),
            com.jetbrains.codeWithMe.model.a.d(-3044201369282652144L, traceMarker));
      } while (guard != null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the j held in a field of this when it is set, and otherwise falls back to a reflective
   * method of this that is called with the lookup key split into three parts. With a null guard
   * the field value is returned even when it is null.
   */
  @Override
  public com.intellij.ide.I.j Z_4(int keyHigh, int keyMid, short keyLow) {
    try {
      // Packs the parts into one long: keyHigh fills bits 32 to 63, the low 16 bits of keyMid fill
      // bits 16 to 31 and the low 16 bits of keyLow fill bits 0 to 15. So (1, 2, 3) gives
      // 0x100020003, and a keyLow of -1 adds 0xFFFF, not a sign-extended value.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x46492dfe30aeL;
      // Splitting reverses the packing: >>> 32 gives the top half, << 32 >>> 48 gives bits 16 to
      // 31 and << 48 >>> 48 gives bits 0 to 15. For example 0x100020003 splits back into 1, 2 and
      // 3, and a low part of 0xFFFF becomes -1 once it is narrowed to short.
      int lookupKeyHigh = (int) (lookupKey >>> 32);
      int lookupKeyMid = (int) (lookupKey << 32 >>> 48);
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      int[] guard = Ia.I();
      com.intellij.ide.I.j current =
          (com.intellij.ide.I.j) com.jetbrains.codeWithMe.model.a.c(-1541918622838176643L, key).get(this);
      if (guard == null || current != null) {
        return current;
      }
      return (com.intellij.ide.I.j) call(this,
          com.jetbrains.codeWithMe.model.a.a(lookupKeyHigh, lookupKeyMid, (short) lookupKeyLow),
          com.jetbrains.codeWithMe.model.a.d(-1541664756402159531L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.I.I.Z_ Z_5(long key) {
    try {
      return (com.intellij.ide.I.I.Z_) com.jetbrains.codeWithMe.model.a.c(-2638324460576948923L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns null for every key.
   */
  @Override
  public com.intellij.ide.I.j I(int keyHigh, int keyMid, short keyLow) {
    return null;
  }

  /**
   * Reads the cache from this, takes a view of it through a no-argument call and hands that view
   * to a static method (null target). The static method's result is returned as a Collection.
   */
  @Override
  public Collection Z_9(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object cache = com.jetbrains.codeWithMe.model.a.c(5293614064784082925L, key).get(this);
      Object values = call(cache, com.jetbrains.codeWithMe.model.a.d(),
          com.jetbrains.codeWithMe.model.a.d(5262824834819276531L, key));
      return (Collection) call(null, com.jetbrains.codeWithMe.model.a.a(values),
          com.jetbrains.codeWithMe.model.a.d(5262902522590344360L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds an X for itemKey from its cached wrapper, or returns null when the cache holds no
   * wrapper for that key.
   */
  @Override
  public com.intellij.ide.I.X Z(com.intellij.ide.I.j itemKey, long key) {
    try {
      // Four keys come from the one argument by XOR with distinct constants. Three are split for
      // methods that take int, int, short, while connectionKey goes straight into the X
      // constructor.
      long descriptorKey = key ^ 0x1ff8c19b57f0L;
      int descriptorKeyHigh = (int) (descriptorKey >>> 32);
      int descriptorKeyMid = (int) (descriptorKey << 32 >>> 48);
      int descriptorKeyLow = (int) (descriptorKey << 48 >>> 48);
      long stateKey = key ^ 0xa407a5ba93bL;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long flagKey = key ^ 0xee60563185fL;
      int flagKeyHigh = (int) (flagKey >>> 32);
      int flagKeyMid = (int) (flagKey << 32 >>> 48);
      int flagKeyLow = (int) (flagKey << 48 >>> 48);
      long connectionKey = key ^ 0x235d9661c065L;
      Object cache = com.jetbrains.codeWithMe.model.a.c(-461640838153881844L, key).get(this);
      Iz itemWrapper = (Iz) call(cache, com.jetbrains.codeWithMe.model.a.a(itemKey),
          com.jetbrains.codeWithMe.model.a.d(-493408342817791103L, key));
      if (itemWrapper == null) {
        return null;
      }
      com.intellij.ide.I.Y descriptor = (com.intellij.ide.I.Y) call(itemWrapper,
          com.jetbrains.codeWithMe.model.a.a(descriptorKeyHigh, descriptorKeyMid, (short) descriptorKeyLow),
          com.jetbrains.codeWithMe.model.a.d(-439404814705218535L, key));
      Object state = call(itemWrapper,
          com.jetbrains.codeWithMe.model.a.a(stateKeyHigh, stateKeyMid, (short) stateKeyLow),
          com.jetbrains.codeWithMe.model.a.d(-437131910388308160L, key));
      // Unboxing throws NullPointerException if the reflective call yields null, and that failure
      // leaves through sneakyThrow like any other.
      boolean flag = (Boolean) call(state,
          com.jetbrains.codeWithMe.model.a.a(flagKeyHigh, flagKeyMid, (short) flagKeyLow),
          com.jetbrains.codeWithMe.model.a.d(-437280475975380999L, key));
      // The fourth constructor argument is always true; only the last flag depends on the
      // wrapper's state.
      return new com.intellij.ide.I.X(connectionKey, itemKey, descriptor, true, flag);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * For a positive key, answers false when the cache has no wrapper for itemKey, and otherwise
   * returns the wrapper's reflective check made with checkKey.
   */
  @Override
  public boolean Z(long key, com.intellij.ide.I.j itemKey) {
    try {
      long checkKey = key ^ 0x4b6907b3be35L;
      int[] guard = Ia.I();
      Object cache = com.jetbrains.codeWithMe.model.a.c(-8617170458403256590L, key).get(this);
      Iz itemWrapper = (Iz) call(cache, com.jetbrains.codeWithMe.model.a.a(itemKey),
          com.jetbrains.codeWithMe.model.a.d(-8585749040056642945L, key));
      Object result = itemWrapper;
      if (key > 0L) {
        if (guard != null && itemWrapper == null) {
          return false;
        }
        result = call(itemWrapper, com.jetbrains.codeWithMe.model.a.a(checkKey),
            com.jetbrains.codeWithMe.model.a.d(-8642178429507596128L, key));
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * For a positive key, returns the snapshot collection of the Im cached for itemKey. When there
   * is none, it returns the List from a static no-argument call instead of failing on the missing
   * entry.
   */
  @Override
  @NotNull
  public Collection Z_10(com.intellij.ide.I.j itemKey, long key) {
    try {
      long snapshotKey = key ^ 0x795c15fac209L;
      int[] guard = Ia.I();
      Object cache = com.jetbrains.codeWithMe.model.a.c(5698923990788899213L, key).get(this);
      Im entityProxy = (Im) call(cache, com.jetbrains.codeWithMe.model.a.a(itemKey),
          com.jetbrains.codeWithMe.model.a.d(5739352357704766720L, key));
      Object result = entityProxy;
      if (key > 0L) {
        if (guard != null && entityProxy == null) {
          return (List) call(null, com.jetbrains.codeWithMe.model.a.d(),
              com.jetbrains.codeWithMe.model.a.d(5721423586987529952L, key));
        }
        result = call(entityProxy, com.jetbrains.codeWithMe.model.a.a(snapshotKey),
            com.jetbrains.codeWithMe.model.a.d(5713918511942216006L, key));
      }
      return (Collection) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String I(com.intellij.ide.I.j itemKey) {
    try {
      // The key is fixed in this method rather than passed in, so every derived key and accessor
      // choice in it is constant.
      long key = 18638879496978L;
      long rawKey = key ^ 0x414dcb8eca6dL;
      int rawKeyHigh = (int) (rawKey >>> 32);
      int rawKeyMid = (int) (rawKey << 32 >>> 48);
      int rawKeyLow = (int) (rawKey << 48 >>> 48);
      long nameKey = key ^ 0x47a8b74dee90L;
      long referenceKey = key ^ 0x32419a357275L;
      String description = null;
      int[] guard = Ia.I();
      Object cache = com.jetbrains.codeWithMe.model.a.c(-7295366203234364326L, key).get(this);
      Iz itemWrapper = (Iz) call(cache, com.jetbrains.codeWithMe.model.a.a(itemKey),
          com.jetbrains.codeWithMe.model.a.d(-7317992378458652457L, key));
      // With a non-null guard, the name is fetched only for an existing wrapper. Otherwise
      // description stays null, and the lookup falls through to itemKey.
      if (guard == null || itemWrapper != null) {
        Object raw = call(itemWrapper, com.jetbrains.codeWithMe.model.a.a(rawKeyHigh, rawKeyMid, (short) rawKeyLow),
            com.jetbrains.codeWithMe.model.a.d(-7297883247163980778L, key));
        description = (String) call(raw, com.jetbrains.codeWithMe.model.a.a(nameKey),
            com.jetbrains.codeWithMe.model.a.d(-7297566555171594528L, key));
      }
      if (guard == null || description != null) {
        return description;
      }
      // Fallback when no name was found: itemKey itself is asked through referenceKey.
      return (String) call(itemKey, com.jetbrains.codeWithMe.model.a.a(referenceKey),
          com.jetbrains.codeWithMe.model.a.d(-7307624779767508271L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Applies descriptor to the wrapper cached for itemKey when the holder's enablement check
   * reports a change. It then returns the X got from a method of this called with itemKey and
   * resultKey.
   */
  @Override
  public com.intellij.ide.I.X Z(com.intellij.ide.I.j itemKey, com.intellij.ide.I.Y descriptor, int keyHigh, int keyMid,
                                short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long enableKey = key ^ 0x7d7913beae5fL;
      long checkKey = key ^ 0x2c8d1a7891a0L;
      long updateKey = key ^ 0x26ec8f32679eL;
      long notifyKey = key ^ 0x65b7350ef841L;
      int notifyKeyHigh = (int) (notifyKey >>> 32);
      int notifyKeyMid = (int) (notifyKey << 32 >>> 48);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      long messageKey = key ^ 0x76d58f63126eL;
      long resultKey = key ^ 0x39033ac35717L;
      int[] guard = Ia.I();
      Object cache = com.jetbrains.codeWithMe.model.a.c(-5872459607539621861L, key).get(this);
      Iz itemWrapper = (Iz) call(cache, com.jetbrains.codeWithMe.model.a.a(itemKey),
          com.jetbrains.codeWithMe.model.a.d(-5895151736248404842L, key));
      if (itemWrapper != null) {
        Object self = this;
        if (keyLow > 0) {
          return (com.intellij.ide.I.X) self;
        }
        if (guard != null) {
          Object holder = com.jetbrains.codeWithMe.model.a.c(-5872531785285145375L, key).get(this);
          // The holder builds the enablement object from the wrapper, descriptor, a null third
          // argument and enableKey.
          Io enablement = (Io) call(holder, com.jetbrains.codeWithMe.model.a.a(itemWrapper, descriptor, null, enableKey),
              com.jetbrains.codeWithMe.model.a.d(-5838894298255144798L, key));
          boolean changed = (Boolean) call(enablement, com.jetbrains.codeWithMe.model.a.a(checkKey),
              com.jetbrains.codeWithMe.model.a.d(-5847429362109274662L, key));
          // A changed result triggers three steps in this order: the wrapper is updated with
          // descriptor and true, the holder is notified, and the holder then receives messageKey.
          // The holder accessor is read afresh for each step, and with no change nothing is
          // written.
          if (changed) {
            call(itemWrapper, com.jetbrains.codeWithMe.model.a.a(descriptor, updateKey, true),
                com.jetbrains.codeWithMe.model.a.d(-5868028800956814469L, key));
            Object notifyTarget = com.jetbrains.codeWithMe.model.a.c(-5872531785285145375L, key).get(this);
            call(notifyTarget,
                com.jetbrains.codeWithMe.model.a.a(true, notifyKeyHigh, null, notifyKeyMid, (short) notifyKeyLow),
                com.jetbrains.codeWithMe.model.a.d(-5852064465228282731L, key));
            Object messageTarget = com.jetbrains.codeWithMe.model.a.c(-5872531785285145375L, key).get(this);
            call(messageTarget, com.jetbrains.codeWithMe.model.a.a(messageKey),
                com.jetbrains.codeWithMe.model.a.d(-5837928773730175970L, key));
          }
        }
      }
      // Reached whether or not a wrapper was found or changed, so a missing item still yields
      // whatever this method returns for itemKey.
      return (com.intellij.ide.I.X) call(this, com.jetbrains.codeWithMe.model.a.a(itemKey, resultKey),
          com.jetbrains.codeWithMe.model.a.d(-5870569106958067329L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs two passes over the entries got for itemKey. Traced with a non-null guard, positive
   * keyMid and non-negative keyHigh, with entries A and B: both get firstPassKey, and a failing
   * entry is ignored. A fresh iterator then gives A secondPassKey and reads its state. If that
   * state is null or checks true, B is tried next; at the first state that checks false, an update
   * on this is called with itemKey, that entry and the split update key.
   */
  @Override
  public void Z(com.intellij.ide.I.j itemKey, int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long entriesKey = key ^ 0x6109b8d46176L;
      long firstPassKey = key ^ 0x74b3e38395deL;
      long secondPassKey = key ^ 0x724d6a11e718L;
      long stateKey = key ^ 0x41ce868be513L;
      long updateKey = key ^ 0x113ceefd80e0L;
      int updateKeyHigh = (int) (updateKey >>> 32);
      int updateKeyMid = (int) (updateKey << 32 >>> 48);
      int updateKeyLow = (int) (updateKey << 48 >>> 48);
      long releaseKey = key ^ 0x67e9619e928eL;
      int[] guard = Ia.I();
      // Entries come from a method of this that takes itemKey and entriesKey, not from the cache
      // directly.
      Collection entries = (Collection) call(this, com.jetbrains.codeWithMe.model.a.a(itemKey, entriesKey),
          com.jetbrains.codeWithMe.model.a.d(3343753493020813720L, key));
      try {
        Object iterator = (Iterator) call(entries, com.jetbrains.codeWithMe.model.a.d(),
            com.jetbrains.codeWithMe.model.a.d(3381289132071432669L, key));
        Object pending = null;
        boolean havePending;
        // The labelled loop lets the inner loop leave both levels at once. It also sets
        // havePending, which tells the second loop whether pending already holds its next hasNext
        // answer.
        firstPass:
        while (true) {
          boolean hasNext = (Boolean) call(iterator, com.jetbrains.codeWithMe.model.a.d(),
              com.jetbrains.codeWithMe.model.a.d(3379586978332365871L, key));
          Object element = null;
          boolean finished;
          if (hasNext) {
            element = call(iterator, com.jetbrains.codeWithMe.model.a.d(),
                com.jetbrains.codeWithMe.model.a.d(3379242881476711773L, key));
            finished = false;
          } else {
            finished = true;
          }
          while (true) {
            pending = null;
            if (!finished) {
              com.intellij.ide.I.Y entry = (com.intellij.ide.I.Y) element;
              boolean failed = false;
              try {
                call(entry, com.jetbrains.codeWithMe.model.a.a(firstPassKey),
                    com.jetbrains.codeWithMe.model.a.d(3322217950075797914L, key));
              } catch (Throwable ignored) {
                // a failing entry does not stop the first pass
                failed = true;
              }
              if (!failed) {
                pending = guard;
                if (keyMid <= 0) {
                  havePending = true;
                  break firstPass;
                }
                if (pending == null) {
                  havePending = false;
                  break firstPass;
                }
              }
              if (guard == null) {
                finished = true;
                continue;
              }
              break;
            }
            // first pass done: iterate the entries again
            element = (Iterator) call(entries, com.jetbrains.codeWithMe.model.a.d(),
                com.jetbrains.codeWithMe.model.a.d(3381289132071432669L, key));
            // With a positive keyMid, the fresh iterator replaces the spent one, and the second
            // loop starts with no pending answer.
            if (keyMid <= 0) {
              finished = false;
              continue;
            }
            iterator = element;
            havePending = false;
            break firstPass;
          }
        }
        // pending keeps the boxed hasNext result, so a new lookahead is made only when havePending
        // is false.
        while (true) {
          if (!havePending) {
            pending = call(iterator, com.jetbrains.codeWithMe.model.a.d(),
                com.jetbrains.codeWithMe.model.a.d(3379586978332365871L, key));
            havePending = true;
            continue;
          }
          if (!(Boolean) pending) {
            break;
          }
          com.intellij.ide.I.Y entry = (com.intellij.ide.I.Y) call(iterator, com.jetbrains.codeWithMe.model.a.d(),
              com.jetbrains.codeWithMe.model.a.d(3379242881476711773L, key));
          call(entry, com.jetbrains.codeWithMe.model.a.a(secondPassKey),
              com.jetbrains.codeWithMe.model.a.d(3331669452163877807L, key));
          com.intellij.Z.s.v state = (com.intellij.Z.s.v) call(entry, com.jetbrains.codeWithMe.model.a.d(),
              com.jetbrains.codeWithMe.model.a.d(3332442829159634098L, key));
          if (guard == null) {
            return;
          }
          Object check = state;
          // For a non-negative keyHigh, an entry with a null state is skipped rather than checked,
          // and a non-null state is tested with stateKey.
          if (keyHigh >= 0) {
            if (state == null) {
              havePending = false;
              continue;
            }
            check = call(state, com.jetbrains.codeWithMe.model.a.a(stateKey),
                com.jetbrains.codeWithMe.model.a.d(3371061756722818408L, key));
          }
          if (!(Boolean) check) {
            call(this, com.jetbrains.codeWithMe.model.a.a(itemKey, entry, updateKeyHigh, updateKeyMid, (short) updateKeyLow),
                com.jetbrains.codeWithMe.model.a.d(3343711616215747348L, key));
            // A positive keyLow ends the loop after the first update so that the release call
            // below runs. A keyLow of zero or less returns at once.
            if (keyLow <= 0) {
              return;
            }
            break;
          }
          havePending = false;
        }
      } catch (Throwable e) {
        // Release is called before the exception is rethrown, and also after a normal exit by
        // break.
        Object releaseTarget = com.jetbrains.codeWithMe.model.a.c(3341814170921135105L, key).get(this);
        call(releaseTarget, com.jetbrains.codeWithMe.model.a.a(releaseKey),
            com.jetbrains.codeWithMe.model.a.d(3322411375044228350L, key));
        throw e;
      }
      Object releaseTarget = com.jetbrains.codeWithMe.model.a.c(3341814170921135105L, key).get(this);
      call(releaseTarget, com.jetbrains.codeWithMe.model.a.a(releaseKey),
          com.jetbrains.codeWithMe.model.a.d(3322411375044228350L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Schedules I(after) on the application executor through a reflective call and returns without
   * waiting. Failures inside the job do not reach this caller; only failures while scheduling do.
   */
  @Override
  public void Z(boolean after, int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The lambda captures after, so the job sees the value passed here.
      call(appExecutorService, com.jetbrains.codeWithMe.model.a.a((Runnable) () -> I(after)),
          com.jetbrains.codeWithMe.model.a.d(8268125372353365782L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Starts progress on the owner. When after is true it runs the skip step and returns without
   * finishing. Otherwise it filters the owner's states with the static predicate, collects them,
   * and runs the empty step when the collected check is false. Finishing then runs with a second
   * field's value.
   */
  private void I(boolean after) {
    try {
      long key = 12804672792327L;
      long progressKey = key ^ 0x20ea55005446L;
      long startKey = key ^ 0x1dcede87512fL;
      long skipKey = key ^ 0x3fdc46fbdaddL;
      long filterKey = key ^ 0xcef5c2b7015L;
      int filterKeyHigh = (int) (filterKey >>> 32);
      int filterKeyMid = (int) (filterKey << 32 >>> 48);
      int filterKeyLow = (int) (filterKey << 48 >>> 48);
      long collectKey = key ^ 0x96aaea3b7b2L;
      long emptyKey = key ^ 0x738e0e84a19cL;
      long finishKey = key ^ 0x7ad853b81856L;
      int finishKeyHigh = (int) (finishKey >>> 32);
      int finishKeyMid = (int) (finishKey << 32 >>> 48);
      int finishKeyLow = (int) (finishKey << 48 >>> 48);
      int[] guard = Ia.I();
      // Every owner read uses the same accessor key and is fetched again each time rather than
      // kept in a local.
      Object owner = com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this);
      Object progress = call(owner, com.jetbrains.codeWithMe.model.a.a(progressKey),
          com.jetbrains.codeWithMe.model.a.d(2786065949287602461L, key));
      call(progress, com.jetbrains.codeWithMe.model.a.a(startKey),
          com.jetbrains.codeWithMe.model.a.d(2786124270472039231L, key));
      Throwable failure;
      attempt:
      {
        // With a null guard, ready is simply after, and the filter and collect steps are skipped.
        boolean ready = after;
        if (guard != null) {
          if (after) {
            call(com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this),
                com.jetbrains.codeWithMe.model.a.a(skipKey),
                com.jetbrains.codeWithMe.model.a.d(2772521081566345871L, key));
            return;
          }
          try {
            Ia outer = (Ia) com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this);
            Object source = com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this);
            // The predicate is the static Z(v) below, passed as a method reference along with
            // false and the split filter key.
            Object filtered = call(source,
                com.jetbrains.codeWithMe.model.a.a(false, filterKeyHigh,
                    (Predicate<com.intellij.Z.s.v>) com.intellij.ide.I.Z.b::Z, filterKeyMid, (short) filterKeyLow),
                com.jetbrains.codeWithMe.model.a.d(2782418660747398337L, key));
            Object collected = call(outer, com.jetbrains.codeWithMe.model.a.a(collectKey, filtered),
                com.jetbrains.codeWithMe.model.a.d(2784942836098365497L, key));
            ready = (Boolean) call(collected, com.jetbrains.codeWithMe.model.a.d(),
                com.jetbrains.codeWithMe.model.a.d(2772346129260482571L, key));
          } catch (Throwable e) {
            failure = e;
            break attempt;
          }
        }
        try {
          if (!ready) {
            call(com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this),
                com.jetbrains.codeWithMe.model.a.a(emptyKey),
                com.jetbrains.codeWithMe.model.a.d(2786280007904859277L, key));
          }
        } catch (Throwable e) {
          failure = e;
          break attempt;
        }
        // Success path: finishing gets the split finish key and the value of a second accessor
        // read from this.
        Ia finishTarget = (Ia) com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this);
        call(finishTarget,
            com.jetbrains.codeWithMe.model.a.a(finishKeyHigh,
                com.jetbrains.codeWithMe.model.a.c(2797349736151109822L, key).get(this), finishKeyMid,
                (short) finishKeyLow),
            com.jetbrains.codeWithMe.model.a.d(2796699918699672570L, key));
        return;
      }
      // Failure path: the same finishing call runs first, and then the failure from filtering,
      // collecting or the empty step is rethrown, as a finally block would do.
      call(com.jetbrains.codeWithMe.model.a.c(2798136339227665589L, key).get(this),
          com.jetbrains.codeWithMe.model.a.a(finishKeyHigh,
              com.jetbrains.codeWithMe.model.a.c(2797349736151109822L, key).get(this), finishKeyMid,
              (short) finishKeyLow),
          com.jetbrains.codeWithMe.model.a.d(2796699918699672570L, key));
      throw failure;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Keeps any state that is not a Zp, and keeps a Zp only when its reflective support check
   * returns true. With a null guard it keeps only Zp instances.
   */
  private static boolean Z(com.intellij.Z.s.v state) {
    try {
      long key = 11256996718007L;
      long supportKey = key ^ 0x383fa0b69718L;
      int supportKeyHigh = (int) (supportKey >>> 32);
      int supportKeyMid = (int) (supportKey << 32 >>> 48);
      int supportKeyLow = (int) (supportKey << 48 >>> 48);
      int[] guard = Ia.I();
      boolean isBuildInfo = state instanceof Zp;
      if (guard == null) {
        return isBuildInfo;
      }
      if (!isBuildInfo) {
        return true;
      }
      return (Boolean) call((Zp) state,
          com.jetbrains.codeWithMe.model.a.a(supportKeyHigh, supportKeyMid, (short) supportKeyLow),
          com.jetbrains.codeWithMe.model.a.d(7215631692875566234L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes a reflectively resolved method and rethrows the exception thrown by the target itself.
  private static Object call(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // The target's own exception replaces the InvocationTargetException wrapper, so callers see
      // it directly. Errors from reflection itself, such as IllegalAccessException, pass through
      // unchanged.
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
    // RuntimeException return type only lets callers write throw sneakyThrow(t), and the method
    // never returns normally.
    throw (T) thrown;
  }
}

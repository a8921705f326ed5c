/*
 * Forwards the calls of the interface com.intellij.ide.I.p to objects chosen at call time,
 * reaching most members and fields through reflection via ArgPacker.findMethod and
 * ArgPacker.findField. Most public methods first invoke a resolution method on this object to get
 * a delegate, then invoke a method on that delegate with the caller's own arguments; a few skip
 * resolution and call straight into an object read from one of this object's fields. Methods whose
 * String result is declared @NotNull check for null afterwards and, when the key's sign allows,
 * invoke a static reporter with a single int check id, matching the shape of Z(int), which formats
 * a message from a lazily decoded string table and throws. Z_4 walks a registry reached through
 * two field reads, matches the element against each candidate and falls back to a default object,
 * while the private Z(long, ItemKey) repeats its lookup with the boolean set to true when the
 * first result is the object held in a field.
 */
package com.intellij.ide.I.Z;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class IE implements com.intellij.ide.I.p {
  // Both fields are also read reflectively through the model lookup helper.
  final com.intellij.ide.I.I.Zz val$defaultMessages;

  /**
   * Holds the I2 instance given to the constructor; being final, each call on this object sees the
   * same one.
   */
  final I2 this$0;

  /**
   * Set once by the static initializer to an array of 11 slots that decodeString reads by slot
   * index; nothing writes to it afterwards.
   */
  private static final String[] encryptedStrings;

  /**
   * Cache that runs parallel to encryptedStrings with the same 11 slots; a slot stays null until
   * decodeString first decodes that entry, after which the interned result is returned directly.
   */
  private static final String[] rawStrings;

  /**
   * Only stores both arguments, with no checks and no other work.
   */
  IE(I2 outer, com.intellij.ide.I.I.Zz defaultMessages) {
    this$0 = outer;
    val$defaultMessages = defaultMessages;
  }

  /**
   * Resolves a delegate for element and forwards the whole call to it, returning the d the
   * delegate produces. The key arrives split into keyHigh, keyMiddle and keyLow, is rebuilt into
   * one long for the lookups, and is split again the same way for the forwarded call.
   */
  @Override
  public com.intellij.ide.I.d Z(int keyHigh, com.intellij.ide.coroutines.ItemKey element, boolean flag, int keyMiddle, short keyLow, boolean option) {
    try {
      // Rebuilds the 64-bit key: keyHigh fills bits 32 to 63, the low 16 bits of keyMiddle fill
      // bits 16 to 31 and the low 16 bits of keyLow fill bits 0 to 15. For keyHigh 1, keyMiddle 2
      // and keyLow 3 the key is 0x0000000100020003; higher bits of keyMiddle and the sign
      // extension of a negative keyLow are cut off by each shift pair.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The resolution call receives the key XORed with a constant that belongs to this method,
      // while findMethod below still receives the plain key.
      long resolveKey = key ^ 0x4a9a1e242e42L;
      // XOR with zero leaves the value unchanged, so callKey always equals key.
      long callKey = key ^ 0L;
      // Splits callKey back into three parts: 0x0000000100020003 gives callHigh 1, callMiddle 2
      // and callLow 3. callMiddle and callLow always lie in 0 to 65535, and the later cast of
      // callLow to short restores a negative keyLow, so 0xFFFF becomes -1 again.
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      // The caller's flag is passed as the boolean argument of the resolution call, so it can
      // affect which delegate is chosen, not only what the forwarded call does.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, resolveKey);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5130538478759804201L, key);
      Object delegate;
      try {
        // The resolution method runs with this object as receiver, and whatever it returns becomes
        // the receiver of the forwarded call.
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        // Unwrapping hands the caller the exception the invoked method actually threw instead of
        // the reflection wrapper; the outer catch then passes it on unchanged.
        throw invocation.getTargetException();
      }
      // The forwarded arguments keep this method's own parameter order, with the re-split key
      // parts in place of the original three.
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(callHigh, element, flag, callMiddle, (short) callLow, option);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5137979539472443417L, key);
      try {
        // The cast to d is applied to the reflective result, so a delegate returning some other
        // type fails here with ClassCastException.
        return (com.intellij.ide.I.d) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      // Every Throwable, checked exceptions included, leaves through rethrow$ unchanged; writing
      // throw before the call tells the compiler this path never completes normally.
      throw rethrow$(undeclared);
    }
  }

  /**
   * Same resolve-then-forward pattern with a single long key: the resolution call receives
   * element, flag and the XORed key, and the delegate receives element, key, flag and option in
   * this method's order.
   */
  @Override
  public boolean Z_3(com.intellij.ide.coroutines.ItemKey element, long key, boolean flag, boolean option) {
    try {
      long resolveKey = key ^ 0xe9ddc9c064bL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, resolveKey);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8014737829484254498L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey, flag, option);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8024919629501156107L, key);
      try {
        // The Boolean from invoke is unboxed for the primitive return type, so a null from the
        // delegate would surface as NullPointerException.
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Void counterpart of Z_3 with the same argument shapes for both reflective calls; whatever the
   * delegate's method returns is discarded.
   */
  @Override
  public void Z(com.intellij.ide.coroutines.ItemKey element, long key, boolean flag, boolean option) {
    try {
      long resolveKey = key ^ 0x3448248641fbL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, resolveKey);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2921194872756048530L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey, flag, option);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2948752253076514941L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Takes the key in three parts like the first Z, but the resolution call here receives the XORed
   * key first and element second, with no boolean, a different shape from the methods that forward
   * a flag to resolution.
   */
  @Override
  public void Z(com.intellij.ide.coroutines.ItemKey element, int keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long resolveKey = key ^ 0x56eedd147461L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2232665696768397819L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Forwards element with the re-split key parts, mirroring this method's parameter list.
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callHigh, callMiddle, (short) callLow);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2198729019259814395L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Resolves a delegate from the XORed key and element, then hands it element, the key and
   * callback; the callback is only passed along and is never invoked in this method.
   */
  @Override
  public void Z(com.intellij.ide.coroutines.ItemKey element, long key, ZN callback) {
    try {
      long resolveKey = key ^ 0x1c4a07238874L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2096057032915063312L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey, callback);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(2103043706692712055L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Forwards context along with key and element and returns the delegate's List as a raw type;
   * this method neither copies nor inspects the list.
   */
  @Override
  public List Z(long key, com.intellij.ide.coroutines.ItemKey element, com.intellij.account.state.ComponentState context) {
    try {
      long resolveKey = key ^ 0x7a12b25da7c4L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(3649840516463508896L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(callKey, element, context);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(3667323608307108135L, key);
      try {
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  @Override
  public String P(com.intellij.ide.coroutines.ItemKey element, long key, boolean flag) {
    try {
      long resolveKey = key ^ 0x252830958fc2L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1918684788062590374L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey, flag);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(1936007897867611863L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Differs from P(ItemKey, long, boolean) in the resolution arguments: element and flag go to the
   * resolution call together with the XORed key, so flag can change which delegate answers.
   */
  @Override
  public String v(com.intellij.ide.coroutines.ItemKey element, long key, boolean flag) {
    try {
      long resolveKey = key ^ 0x3ca2caa8d409L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, resolveKey);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4794042596315920540L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey, flag);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4819213908780266681L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Same pattern as v(ItemKey, long, boolean) but keeps the order element, flag, key for the
   * forwarded call; a null result passes through unchecked.
   */
  @Override
  public String I(com.intellij.ide.coroutines.ItemKey element, boolean flag, long key) {
    try {
      long resolveKey = key ^ 0x6ec7842f4697L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, resolveKey);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-3451571293314881022L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, callKey);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-3451384601619944739L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Skips delegate resolution: reads an instance field of this object reflectively and calls a
   * method on the object stored there with element, flag and key.
   */
  @Override
  public String W(com.intellij.ide.coroutines.ItemKey element, boolean flag, long key) {
    try {
      long callKey = key ^ 0L;
      // The field is read again on every call, with this object as the instance, so the current
      // field value is always the one used.
      Object messages = com.jetbrains.codeWithMe.model.ArgPacker.findField(-2100808531465384881L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, callKey);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2100133503583242769L, key);
      try {
        return (String) call.invoke(messages, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Same direct field-and-call path as W, with its own field id and method id.
   */
  @Override
  public String Z(com.intellij.ide.coroutines.ItemKey element, boolean flag, long key) {
    try {
      long callKey = key ^ 0L;
      Object messages = com.jetbrains.codeWithMe.model.ArgPacker.findField(3972203685896559031L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, flag, callKey);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(3972983032334489564L, key);
      try {
        return (String) call.invoke(messages, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Takes only a split key and returns the M produced by a method on the object held in one of
   * this object's fields; no element is involved and no delegate is resolved, and the key parts go
   * to that method after being rebuilt and split again.
   */
  @Override
  public com.intellij.ide.I.I.M Z(int keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object messages = com.jetbrains.codeWithMe.model.ArgPacker.findField(455263013174421702L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(callHigh, callMiddle, (short) callLow);
      Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(456070221545932871L, key);
      try {
        return (com.intellij.ide.I.I.M) call.invoke(messages, callArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  @Override
  @NotNull
  public String I(@Nullable com.intellij.ide.coroutines.ItemKey element, long key) {
    try {
      long resolveKey = key ^ 0x20ca26a6211bL;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
        Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5442164450035942529L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey);
        Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5442035132200572853L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        // With key 0 or negative the check is skipped and whatever the delegate returned, null
        // included, goes back to the caller; the sibling methods test key >= 0, so they also check
        // when key is 0.
        if (key > 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(0);
          Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-5441776932206287183L, key);
          try {
            // Passing null as receiver means the reporter is invoked as a static method; in
            // Z(int), whose shape this call matches, every path ends in a throw.
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Same as I(ItemKey, long) except that it reports check id 1 and tests for null whenever key is
   * zero or positive.
   */
  @Override
  @NotNull
  public String P(@Nullable com.intellij.ide.coroutines.ItemKey element, long key) {
    try {
      long resolveKey = key ^ 0x375f4adf1b5aL;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
        Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8198631798232579778L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, callKey);
        Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8197779709832045239L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(1);
          Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8197682568207475472L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Takes key before element, passes both in that order to resolution and to the delegate, and
   * reports check id 2 on a null result when key is zero or positive.
   */
  @Override
  @NotNull
  public String v(@Nullable long key, @Nullable com.intellij.ide.coroutines.ItemKey element) {
    try {
      long resolveKey = key ^ 0x61b6ffc71e33L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
        Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8407713385110043561L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(callKey, element);
        Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8407375340330078848L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(2);
          Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-8407466468676150887L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Passes text through a delegate with checks on both sides: a null text triggers report 3, a
   * non-null text is forwarded with element and the re-split key, and a null from the delegate
   * triggers report 4 when keyHigh is positive. When FlowGuard.state() returns null, no delegate
   * is resolved and text itself is the result.
   */
  @Override
  @NotNull
  public String Z(@Nullable com.intellij.ide.coroutines.ItemKey element, @NotNull String text, int keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long resolveKey = key ^ 0x5f6e788b7743L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      // Only whether this array is null matters in this method; its contents are never read.
      int[] flowGuard = com.intellij.ide.buildinfo.FlowGuard.state();
      String result;
      resolved: {
        checked: {
          IllegalStateException failure;
          try {
            // result starts as text so that the early exit on a null array returns the caller's
            // text unchanged.
            result = text;
            if (flowGuard == null) {
              break resolved;
            }
            // A non-null text jumps straight to resolution and the forwarded call; only a null
            // text falls through to the report below.
            if (result != null) {
              break checked;
            }
          } catch (IllegalStateException cause) {
            try {
              throw sneakyThrow(cause);
            } catch (IllegalStateException problem) {
              failure = problem;
              throw sneakyThrow(failure);
            }
          }
          try {
            // In Z(int), check id 3 is the only one that yields IllegalArgumentException rather
            // than IllegalStateException; the break after invoke is reached only if the reporter
            // returns normally.
            Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(3);
            Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2151995965895036695L, key);
            try {
              report.invoke(null, reportArgs);
              break checked;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (IllegalStateException cause) {
            failure = cause;
          }
          throw sneakyThrow(failure);
        }
        // Reached only with a non-null text, or after the reporter returned; the delegate receives
        // element, text and the re-split key parts.
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(resolveKey, element);
        Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2152171001822810841L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, text, callHigh, callMiddle, (short) callLow);
        Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2151782179567441028L, key);
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
      }
      try {
        // This post-check tests keyHigh, the upper 32 bits of the key, rather than the whole key,
        // and reuses the reporter id from the text check with check id 4.
        if (keyHigh > 0 && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(4);
          Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-2151995965895036695L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Direct path without resolution: calls a method on the object held in one of this object's
   * fields with key and text, and reports check id 5 when that returns null and key is zero or
   * positive.
   */
  @Override
  @NotNull
  public String Z(long key, String text) {
    try {
      long callKey = key ^ 0L;
      try {
        Object messages = com.jetbrains.codeWithMe.model.ArgPacker.findField(4472179262922330247L, key).get(this);
        Object[] callArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(callKey, text);
        Method call = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4473498993931812647L, key);
        String result;
        try {
          result = (String) call.invoke(messages, callArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(5);
          Method report = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4473165063011527896L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  // Looks up the delegate for the element; when only the defaults are found, retries including all candidates.
  private com.intellij.ide.I.p Z(long key, com.intellij.ide.coroutines.ItemKey element) {
    try {
      // The same XORed key goes to both the first lookup and the retry, so the boolean is the only
      // difference between the two attempts.
      long resolveKey = key ^ 0x246e40e503ecL;
      int[] flowGuard = com.intellij.ide.buildinfo.FlowGuard.state();
      // The first attempt passes false and the retry below passes true; the order element,
      // boolean, long matches the parameters of Z_4.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, false, resolveKey);
      Method lookup = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7682361840351989895L, key);
      com.intellij.ide.I.p provider;
      int[] guardCopy;
      try {
        provider = (com.intellij.ide.I.p) lookup.invoke(this, lookupArgs);
        guardCopy = flowGuard;
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      com.intellij.ide.I.p found;
      fallback: {
        IllegalStateException failure;
        try {
          found = provider;
          Object reference = guardCopy;
          // With a positive key and a null array from FlowGuard.state(), the first result is
          // returned at once, without comparison or retry.
          if (key > 0L) {
            if (reference == null) {
              return found;
            }
            // For a positive key the comparison target is read fresh from a field of this object.
            reference = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7682493588194968587L, key).get(this);
          }
          // Uses reference equality, not equals: the retry happens only when the first result is
          // exactly the object stored in that field.
          if (found == (com.intellij.ide.I.I.Zz) reference) {
            break fallback;
          }
        } catch (IllegalStateException cause) {
          try {
            throw sneakyThrow(cause);
          } catch (IllegalStateException problem) {
            failure = problem;
            throw sneakyThrow(failure);
          }
        }
        try {
          // Any first result that is not that exact object is returned without a retry.
          return provider;
        } catch (IllegalStateException cause) {
          failure = cause;
        }
        throw sneakyThrow(failure);
      }
      // The retry's result is returned whatever it is, even if it is the field's object again;
      // there is no third attempt.
      Object[] retryArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(element, true, resolveKey);
      Method retry = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7682361840351989895L, key);
      try {
        found = (com.intellij.ide.I.p) retry.invoke(this, retryArgs);
        return found;
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  // Searches the registered candidates for one whose element matches; falls back to the default messages.
  private com.intellij.ide.I.p Z_4(com.intellij.ide.coroutines.ItemKey element, boolean includeAll, long key) {
    // Four keys for the calls on candidates and their items, each the method key XORed with its
    // own constant; they travel as arguments, while findMethod receives the plain key.
    try {
      long itemsKey = key ^ 0x2cfb0bdf4b4bL;
      long elementKey = key ^ 0x77bd8ea957e2L;
      long providerKey = key ^ 0x583f65cc8809L;
      long primaryKey = key ^ 0x247144402f53L;
      int[] flowGuard = com.intellij.ide.buildinfo.FlowGuard.state();
      try {
        // A null element ends the search at once with the object held in a field of this object,
        // the same field returned when no candidate matches; this also guarantees element is
        // non-null in the equals calls below.
        if (element == null) {
          return (com.intellij.ide.I.I.Zz) com.jetbrains.codeWithMe.model.ArgPacker.findField(-7598020455956924391L, key)
              .get(this);
        }
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
      // Two field reads in a row, first a field of this object and then a field of the object
      // found there, yield the registry of candidates.
      Object outer = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7598068702662848612L, key).get(this);
      Object registry = com.jetbrains.codeWithMe.model.ArgPacker.findField(-7587693471988596460L, key).get(outer);
      Object[] valuesArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      // A no-argument method on the registry gives the candidate collection and another
      // no-argument method gives its Iterator; candidates are visited in that iterator's order and
      // the first match wins.
      Method valuesMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7587541276952961809L, key);
      Object candidates;
      try {
        candidates = valuesMethod.invoke(registry, valuesArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7624323801205110527L, key);
      Iterator candidateIterator;
      try {
        candidateIterator = (Iterator) iteratorMethod.invoke(candidates, iteratorArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // Each pass of this loop asks the candidate iterator whether another element exists; the
      // same two method ids for the test and the fetch are reused later on the item iterator.
      candidateLoop: while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7621637464199402253L, key);
        boolean condition;
        try {
          condition = (Boolean) hasNextMethod.invoke(candidateIterator, hasNextArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        conditionLoop: while (true) {
          Object current = null;
          int exhausted;
          // exhausted records whether the candidate iterator ran out, so the state loop below
          // either inspects current or switches to the default object.
          if (condition) {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
            Method nextMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7621975030021001855L, key);
            try {
              current = nextMethod.invoke(candidateIterator, nextArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            exhausted = 0;
          } else {
            exhausted = 1;
          }
          IllegalStateException failure;
          stateLoop: while (true) {
            // With no candidates left, the default object from the field is returned when key is
            // zero or positive.
            if (exhausted != 0) {
              current = (com.intellij.ide.I.I.Zz) com.jetbrains.codeWithMe.model.ArgPacker.findField(-7598020455956924391L, key)
                  .get(this);
              if (key >= 0L) {
                return (com.intellij.ide.I.p) current;
              }
              exhausted = 0;
              continue;
            }
            // Each candidate must be a PluginsController; any other type in the registry fails
            // here with ClassCastException.
            com.intellij.ide.coroutines.buildinfo.PluginsController candidate = (com.intellij.ide.coroutines.buildinfo.PluginsController) current;
            try {
              // condition first carries includeAll to choose the matching mode and is later
              // overwritten with the result of equals.
              condition = includeAll;
            } catch (IllegalStateException caught) {
              failure = caught;
              break;
            }
            matchLoop: while (true) {
              Object entry = null;
              afterMatch: {
                nextCandidate: {
                  testMatch: {
                    IllegalStateException cause;
                    singleCheck: {
                      try {
                        if (key <= 0L || flowGuard == null) {
                          break testMatch;
                        }
                        // With includeAll false only the candidate's primary object is compared,
                        // in the block after the item loop; with true every item the candidate
                        // lists is compared.
                        if (!condition) {
                          break singleCheck;
                        }
                      } catch (IllegalStateException problem) {
                        failure = problem;
                        break;
                      }
                      // The items come from a method on the candidate called with itemsKey and are
                      // walked through Iterable.iterator, while each test and fetch on that
                      // iterator goes through reflection like those on candidates.
                      Object[] itemsArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(itemsKey);
                      Method itemsMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7570886331685532118L,
                          key);
                      Iterable items;
                      try {
                        items = (Iterable) itemsMethod.invoke(candidate, itemsArgs);
                      } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                      }
                      Iterator itemIterator = items.iterator();
                      itemLoop: while (true) {
                        Object[] itemHasNextArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
                        Method itemHasNextMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7621637464199402253L,
                            key);
                        boolean hasItem;
                        try {
                          hasItem = (Boolean) itemHasNextMethod.invoke(itemIterator, itemHasNextArgs);
                        } catch (InvocationTargetException invocation) {
                          throw invocation.getTargetException();
                        }
                        int itemsExhausted;
                        if (hasItem) {
                          Object[] itemNextArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack();
                          Method itemNextMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7621975030021001855L,
                              key);
                          try {
                            entry = itemNextMethod.invoke(itemIterator, itemNextArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                          itemsExhausted = 0;
                        } else {
                          itemsExhausted = 1;
                        }
                        while (true) {
                          // After the last item, a non-null guard array leads to the next
                          // candidate, so no match among the items skips this candidate instead of
                          // ending the search.
                          if (itemsExhausted != 0) {
                            try {
                              entry = flowGuard;
                              if (key > 0L) {
                                if (key > 0L) {
                                  if (entry == null) {
                                    break itemLoop;
                                  }
                                  break nextCandidate;
                                }
                                break afterMatch;
                              }
                            } catch (IllegalStateException problem) {
                              cause = problem;
                              throw sneakyThrow(cause);
                            }
                            itemsExhausted = 0;
                            continue;
                          }
                          // Each item must be a ConnectionInfo; its element is read with
                          // elementKey through the same method id later used on the primary
                          // object.
                          com.intellij.ide.coroutines.ConnectionInfo item = (com.intellij.ide.coroutines.ConnectionInfo) entry;
                          Object[] elementArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(elementKey);
                          Method elementMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7632018988511305855L,
                              key);
                          com.intellij.ide.coroutines.ItemKey itemElement;
                          try {
                            itemElement = (com.intellij.ide.coroutines.ItemKey) elementMethod.invoke(item, elementArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                          // ItemKey.equals decides the match with the caller's element as
                          // receiver, so an item whose element is null simply does not match.
                          condition = element.equals(itemElement);
                          if (flowGuard == null) {
                            continue conditionLoop;
                          }
                          try {
                            if (key <= 0L) {
                              continue matchLoop;
                            }
                            // The first matching item ends the whole search: the result comes from
                            // a method on the candidate called with providerKey, not from the item
                            // itself.
                            if (condition) {
                              Object[] providerArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(providerKey);
                              Method providerMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7571929156935992909L,
                                  key);
                              try {
                                return (com.intellij.ide.I.p) providerMethod.invoke(candidate, providerArgs);
                              } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                              }
                            }
                          } catch (IllegalStateException problem) {
                            throw sneakyThrow(problem);
                          }
                          // No match with a non-null guard array: leave this inner loop and fetch
                          // the next item.
                          if (flowGuard != null) {
                            break;
                          }
                          itemsExhausted = 1;
                        }
                      }
                    }
                    // Primary-only mode: a method on the candidate called with primaryKey returns
                    // one object, its element is read through the shared element method id, and
                    // that element alone is compared with element.
                    try {
                      Object[] primaryArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(primaryKey);
                      Method primaryMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7570764390318699008L,
                          key);
                      Object primary;
                      try {
                        primary = primaryMethod.invoke(candidate, primaryArgs);
                      } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                      }
                      Object[] primaryElementArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(elementKey);
                      Method primaryElementMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7632018988511305855L,
                          key);
                      com.intellij.ide.coroutines.ItemKey primaryElement;
                      try {
                        primaryElement = (com.intellij.ide.coroutines.ItemKey) primaryElementMethod.invoke(primary, primaryElementArgs);
                      } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                      }
                      condition = element.equals(primaryElement);
                      break testMatch;
                    } catch (IllegalStateException problem) {
                      cause = problem;
                    }
                    throw sneakyThrow(cause);
                  }
                  try {
                    // Shared exit for both modes: a true condition returns the candidate's result
                    // from the providerKey method, a false one moves on to the next candidate.
                    if (condition) {
                      Object[] providerArgs = com.jetbrains.codeWithMe.model.ArgPacker.pack(providerKey);
                      Method providerMethod = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-7571929156935992909L,
                          key);
                      try {
                        return (com.intellij.ide.I.p) providerMethod.invoke(candidate, providerArgs);
                      } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                      }
                    }
                  } catch (IllegalStateException caught) {
                    throw sneakyThrow(caught);
                  }
                }
                // A non-null guard array here leads to continue candidateLoop below, while a null
                // one sends the state loop to the default-object path.
                entry = flowGuard;
              }
              if (entry == null) {
                exhausted = 1;
                continue stateLoop;
              }
              continue candidateLoop;
            }
            break;
          }
          throw sneakyThrow(failure);
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  // Throws the exception for the failed null check identified by check.
  private static void Z(int check) {
    // Fixed salt for every decodeString call in this method; only its low 32 bits take part,
    // through the int cast.
    long key = 113300422539708L;
    int[] flowGuard = com.intellij.ide.buildinfo.FlowGuard.state();
    String format;
    formatChosen: {
      try {
        // Check 3 selects one table entry as the format string and every other check id selects a
        // second one.
        switch (check) {
          case 3:
            break;
          default:
            format = decodeString(814731120 - 20309, -814731120 - 3500, (int) key);
            break formatChosen;
        }
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
      format = decodeString(814731120 - 20310, -814731120 - -14545, (int) key);
    }
    int argCount;
    countChosen: {
      IllegalStateException failure;
      try {
        // With a non-null guard array, check 3 gets room for three format arguments and every
        // other check id for two.
        argCount = check;
        if (flowGuard == null) {
          break countChosen;
        }
        switch (argCount) {
          case 3:
            argCount = 3;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalStateException cause) {
        try {
          throw sneakyThrow(cause);
        } catch (IllegalStateException problem) {
          failure = problem;
          throw sneakyThrow(failure);
        }
      }
      try {
        argCount = 2;
        break countChosen;
      } catch (IllegalStateException cause) {
        failure = cause;
      }
      throw sneakyThrow(failure);
    }
    Object[] args;
    firstArgSet: {
      IllegalStateException failure;
      firstArgAlternative: {
        IllegalStateException cause;
        firstArgFailure: {
          try {
            // args is sized before any entry is set, so an args[2] slot exists only for check 3.
            args = new Object[argCount];
            if (flowGuard == null) {
              break firstArgSet;
            }
            switch (check) {
              case 3:
                break firstArgAlternative;
              default:
                break;
            }
          } catch (IllegalStateException problem) {
            try {
              throw sneakyThrow(problem);
            } catch (IllegalStateException fault) {
              cause = fault;
              break firstArgFailure;
            }
          }
          try {
            try {
              // The first format argument differs only between check 3 and all other ids.
              args[0] = decodeString(814731120 - 20311, 814731120 - 18048, (int) key);
              if (flowGuard == null) {
                break firstArgAlternative;
              }
              break firstArgSet;
            } catch (IllegalStateException problem) {
              cause = problem;
            }
          } catch (IllegalStateException problem) {
            failure = problem;
            throw sneakyThrow(failure);
          }
        }
        try {
          throw sneakyThrow(cause);
        } catch (IllegalStateException problem) {
          failure = problem;
          throw sneakyThrow(failure);
        }
      }
      try {
        args[0] = decodeString(814731120 - 20312, -814731120 - -1555, (int) key);
        break firstArgSet;
      } catch (IllegalStateException cause) {
        failure = cause;
      }
      throw sneakyThrow(failure);
    }
    secondArgSet: {
      IllegalStateException failure;
      caseFive: {
        IllegalStateException cause;
        fourthFailure: {
          caseFour: {
            IllegalStateException problem;
            thirdFailure: {
              caseThree: {
                IllegalStateException fault;
                secondFailure: {
                  caseTwo: {
                    IllegalStateException issue;
                    firstFailure: {
                      try {
                        // The second format argument is chosen per check id: 0 or any unlisted id
                        // takes the default entry, and ids 1 to 5 each take their own, reached by
                        // breaking out to the matching labelled block.
                        switch (check) {
                          case 1:
                            break;
                          case 2:
                            break caseTwo;
                          case 3:
                            break caseThree;
                          case 4:
                            break caseFour;
                          case 5:
                            break caseFive;
                          default:
                            args[1] = decodeString(814731120 - 20305, 814731120 - 19511, (int) key);
                            if (flowGuard == null) {
                              break;
                            }
                            break secondArgSet;
                        }
                      } catch (IllegalStateException thrown) {
                        try {
                          throw sneakyThrow(thrown);
                        } catch (IllegalStateException raised) {
                          issue = raised;
                          break firstFailure;
                        }
                      }
                      try {
                        try {
                          args[1] = decodeString(814731120 - 20306, -814731120 - 2749, (int) key);
                          if (flowGuard == null) {
                            break caseTwo;
                          }
                          break secondArgSet;
                        } catch (IllegalStateException thrown) {
                          issue = thrown;
                        }
                      } catch (IllegalStateException thrown) {
                        fault = thrown;
                        break secondFailure;
                      }
                    }
                    try {
                      throw sneakyThrow(issue);
                    } catch (IllegalStateException thrown) {
                      fault = thrown;
                      break secondFailure;
                    }
                  }
                  try {
                    try {
                      args[1] = decodeString(814731120 - 20307, 814731120 - 16790, (int) key);
                      if (flowGuard == null) {
                        break caseThree;
                      }
                      break secondArgSet;
                    } catch (IllegalStateException issue) {
                      fault = issue;
                    }
                  } catch (IllegalStateException issue) {
                    problem = issue;
                    break thirdFailure;
                  }
                }
                try {
                  throw sneakyThrow(fault);
                } catch (IllegalStateException issue) {
                  problem = issue;
                  break thirdFailure;
                }
              }
              try {
                try {
                  args[1] = decodeString(814731120 - 20308, 814731120 + 4086, (int) key);
                  if (flowGuard == null) {
                    break caseFour;
                  }
                  break secondArgSet;
                } catch (IllegalStateException fault) {
                  problem = fault;
                }
              } catch (IllegalStateException fault) {
                cause = fault;
                break fourthFailure;
              }
            }
            try {
              throw sneakyThrow(problem);
            } catch (IllegalStateException fault) {
              cause = fault;
              break fourthFailure;
            }
          }
          try {
            try {
              args[1] = decodeString(814731120 - 20317, 814731120 - 977, (int) key);
              if (flowGuard == null) {
                break caseFive;
              }
              break secondArgSet;
            } catch (IllegalStateException problem) {
              cause = problem;
            }
          } catch (IllegalStateException problem) {
            failure = problem;
            throw sneakyThrow(failure);
          }
        }
        try {
          throw sneakyThrow(cause);
        } catch (IllegalStateException problem) {
          failure = problem;
          throw sneakyThrow(failure);
        }
      }
      try {
        args[1] = decodeString(814731120 - 20318, 814731120 - 15117, (int) key);
        break secondArgSet;
      } catch (IllegalStateException cause) {
        failure = cause;
      }
      throw sneakyThrow(failure);
    }
    thirdArgSet: {
      IllegalStateException failure;
      try {
        // Only check 3 fills a third argument; every other id leaves this block with two.
        switch (check) {
          case 3:
            break;
          default:
            if (flowGuard == null) {
              break;
            }
            break thirdArgSet;
        }
      } catch (IllegalStateException cause) {
        try {
          throw sneakyThrow(cause);
        } catch (IllegalStateException problem) {
          failure = problem;
          throw sneakyThrow(failure);
        }
      }
      try {
        args[2] = decodeString(814731120 - 20319, -814731120 - -10931, (int) key);
        break thirdArgSet;
      } catch (IllegalStateException cause) {
        failure = cause;
      }
      throw sneakyThrow(failure);
    }
    RuntimeException error;
    errorCreated: {
      String message;
      try {
        // The message is formatted the same way for every id; only the exception class chosen
        // below depends on whether check is 3.
        message = String.format(format, args);
        switch (check) {
          case 3:
            break;
          default:
            // Check ids other than 3 produce IllegalStateException; 3 is the id that Z(ItemKey,
            // String, int, int, short) passes when text is null, and it produces
            // IllegalArgumentException.
            error = new IllegalStateException(message);
            break errorCreated;
        }
      } catch (IllegalStateException failure) {
        throw sneakyThrow(failure);
      }
      error = new IllegalArgumentException(message);
    }
    // The method never returns normally; every path through it ends in a throw.
    throw error;
  }

  /**
   * Returns its argument unchanged, so throw sneakyThrow(e) rethrows the same exception object
   * with its original stack trace.
   */
  private static IllegalStateException sneakyThrow(IllegalStateException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int slotSeed, int keySeed, int salt) {
    // The slot is the low 16 bits of slotSeed XOR salt XOR a constant; callers must pick seeds
    // that land inside the 11-slot tables, otherwise the array access throws.
    int slot = (slotSeed ^ salt ^ 0xffffb9a7) & 0xffff;
    // Each slot is decoded at most once; later calls skip straight to the cached interned string.
    if (rawStrings[slot] == null) {
      // toCharArray returns a fresh array, so decoding in place leaves the entry in
      // encryptedStrings untouched; the entry must not be empty because its first character is
      // read next.
      char[] chars = encryptedStrings[slot].toCharArray();
      int baseKey;
      // The low byte of the first character selects the base value from a fixed 256-case table;
      // that first character is still decoded by the loop below like every other.
      switch (chars[0] & 0xff) {
        case 0: baseKey = 8; break;
        case 1: baseKey = 9; break;
        case 2: baseKey = 86; break;
        case 3: baseKey = 99; break;
        case 4: baseKey = 242; break;
        case 5: baseKey = 90; break;
        case 6: baseKey = 232; break;
        case 7: baseKey = 21; break;
        case 8: baseKey = 112; break;
        case 9: baseKey = 255; break;
        case 10: baseKey = 102; break;
        case 11: baseKey = 240; break;
        case 12: baseKey = 33; break;
        case 13: baseKey = 200; break;
        case 14: baseKey = 74; break;
        case 15: baseKey = 131; break;
        case 16: baseKey = 185; break;
        case 17: baseKey = 137; break;
        case 18: baseKey = 7; break;
        case 19: baseKey = 72; break;
        case 20: baseKey = 198; break;
        case 21: baseKey = 168; break;
        case 22: baseKey = 181; break;
        case 23: baseKey = 187; break;
        case 24: baseKey = 148; break;
        case 25: baseKey = 122; break;
        case 26: baseKey = 130; break;
        case 27: baseKey = 215; break;
        case 28: baseKey = 68; break;
        case 29: baseKey = 188; break;
        case 30: baseKey = 52; break;
        case 31: baseKey = 23; break;
        case 32: baseKey = 189; break;
        case 33: baseKey = 50; break;
        case 34: baseKey = 176; break;
        case 35: baseKey = 235; break;
        case 36: baseKey = 77; break;
        case 37: baseKey = 36; break;
        case 38: baseKey = 98; break;
        case 39: baseKey = 15; break;
        case 40: baseKey = 136; break;
        case 41: baseKey = 175; break;
        case 42: baseKey = 224; break;
        case 43: baseKey = 3; break;
        case 44: baseKey = 132; break;
        case 45: baseKey = 70; break;
        case 46: baseKey = 238; break;
        case 47: baseKey = 1; break;
        case 48: baseKey = 95; break;
        case 49: baseKey = 165; break;
        case 50: baseKey = 170; break;
        case 51: baseKey = 116; break;
        case 52: baseKey = 248; break;
        case 53: baseKey = 163; break;
        case 54: baseKey = 82; break;
        case 55: baseKey = 231; break;
        case 56: baseKey = 251; break;
        case 57: baseKey = 6; break;
        case 58: baseKey = 30; break;
        case 59: baseKey = 91; break;
        case 60: baseKey = 28; break;
        case 61: baseKey = 210; break;
        case 62: baseKey = 171; break;
        case 63: baseKey = 190; break;
        case 64: baseKey = 252; break;
        case 65: baseKey = 219; break;
        case 66: baseKey = 35; break;
        case 67: baseKey = 111; break;
        case 68: baseKey = 211; break;
        case 69: baseKey = 81; break;
        case 70: baseKey = 19; break;
        case 71: baseKey = 172; break;
        case 72: baseKey = 0; break;
        case 73: baseKey = 135; break;
        case 74: baseKey = 202; break;
        case 75: baseKey = 83; break;
        case 76: baseKey = 209; break;
        case 77: baseKey = 16; break;
        case 78: baseKey = 87; break;
        case 79: baseKey = 177; break;
        case 80: baseKey = 96; break;
        case 81: baseKey = 85; break;
        case 82: baseKey = 129; break;
        case 83: baseKey = 243; break;
        case 84: baseKey = 64; break;
        case 85: baseKey = 139; break;
        case 86: baseKey = 80; break;
        case 87: baseKey = 63; break;
        case 88: baseKey = 125; break;
        case 89: baseKey = 10; break;
        case 90: baseKey = 221; break;
        case 91: baseKey = 45; break;
        case 92: baseKey = 191; break;
        case 93: baseKey = 108; break;
        case 94: baseKey = 18; break;
        case 95: baseKey = 11; break;
        case 96: baseKey = 167; break;
        case 97: baseKey = 228; break;
        case 98: baseKey = 123; break;
        case 99: baseKey = 230; break;
        case 100: baseKey = 46; break;
        case 101: baseKey = 61; break;
        case 102: baseKey = 201; break;
        case 103: baseKey = 159; break;
        case 104: baseKey = 222; break;
        case 105: baseKey = 120; break;
        case 106: baseKey = 2; break;
        case 107: baseKey = 245; break;
        case 108: baseKey = 84; break;
        case 109: baseKey = 25; break;
        case 110: baseKey = 179; break;
        case 111: baseKey = 220; break;
        case 112: baseKey = 109; break;
        case 113: baseKey = 162; break;
        case 114: baseKey = 128; break;
        case 115: baseKey = 154; break;
        case 116: baseKey = 194; break;
        case 117: baseKey = 106; break;
        case 118: baseKey = 145; break;
        case 119: baseKey = 32; break;
        case 120: baseKey = 225; break;
        case 121: baseKey = 29; break;
        case 122: baseKey = 66; break;
        case 123: baseKey = 134; break;
        case 124: baseKey = 14; break;
        case 125: baseKey = 94; break;
        case 126: baseKey = 69; break;
        case 127: baseKey = 126; break;
        case 128: baseKey = 67; break;
        case 129: baseKey = 56; break;
        case 130: baseKey = 88; break;
        case 131: baseKey = 214; break;
        case 132: baseKey = 212; break;
        case 133: baseKey = 218; break;
        case 134: baseKey = 213; break;
        case 135: baseKey = 182; break;
        case 136: baseKey = 142; break;
        case 137: baseKey = 146; break;
        case 138: baseKey = 204; break;
        case 139: baseKey = 104; break;
        case 140: baseKey = 141; break;
        case 141: baseKey = 155; break;
        case 142: baseKey = 71; break;
        case 143: baseKey = 47; break;
        case 144: baseKey = 118; break;
        case 145: baseKey = 115; break;
        case 146: baseKey = 44; break;
        case 147: baseKey = 166; break;
        case 148: baseKey = 195; break;
        case 149: baseKey = 51; break;
        case 150: baseKey = 59; break;
        case 151: baseKey = 253; break;
        case 152: baseKey = 42; break;
        case 153: baseKey = 110; break;
        case 154: baseKey = 53; break;
        case 155: baseKey = 103; break;
        case 156: baseKey = 60; break;
        case 157: baseKey = 250; break;
        case 158: baseKey = 93; break;
        case 159: baseKey = 62; break;
        case 160: baseKey = 39; break;
        case 161: baseKey = 41; break;
        case 162: baseKey = 127; break;
        case 163: baseKey = 254; break;
        case 164: baseKey = 196; break;
        case 165: baseKey = 79; break;
        case 166: baseKey = 78; break;
        case 167: baseKey = 107; break;
        case 168: baseKey = 100; break;
        case 169: baseKey = 236; break;
        case 170: baseKey = 153; break;
        case 171: baseKey = 113; break;
        case 172: baseKey = 105; break;
        case 173: baseKey = 233; break;
        case 174: baseKey = 246; break;
        case 175: baseKey = 192; break;
        case 176: baseKey = 121; break;
        case 177: baseKey = 158; break;
        case 178: baseKey = 183; break;
        case 179: baseKey = 207; break;
        case 180: baseKey = 5; break;
        case 181: baseKey = 92; break;
        case 182: baseKey = 124; break;
        case 183: baseKey = 244; break;
        case 184: baseKey = 239; break;
        case 185: baseKey = 4; break;
        case 186: baseKey = 217; break;
        case 187: baseKey = 178; break;
        case 188: baseKey = 186; break;
        case 189: baseKey = 249; break;
        case 190: baseKey = 164; break;
        case 191: baseKey = 97; break;
        case 192: baseKey = 55; break;
        case 193: baseKey = 49; break;
        case 194: baseKey = 34; break;
        case 195: baseKey = 206; break;
        case 196: baseKey = 43; break;
        case 197: baseKey = 89; break;
        case 198: baseKey = 114; break;
        case 199: baseKey = 199; break;
        case 200: baseKey = 31; break;
        case 201: baseKey = 152; break;
        case 202: baseKey = 205; break;
        case 203: baseKey = 227; break;
        case 204: baseKey = 234; break;
        case 205: baseKey = 17; break;
        case 206: baseKey = 223; break;
        case 207: baseKey = 144; break;
        case 208: baseKey = 237; break;
        case 209: baseKey = 37; break;
        case 210: baseKey = 147; break;
        case 211: baseKey = 180; break;
        case 212: baseKey = 20; break;
        case 213: baseKey = 73; break;
        case 214: baseKey = 229; break;
        case 215: baseKey = 57; break;
        case 216: baseKey = 40; break;
        case 217: baseKey = 138; break;
        case 218: baseKey = 54; break;
        case 219: baseKey = 193; break;
        case 220: baseKey = 173; break;
        case 221: baseKey = 247; break;
        case 222: baseKey = 133; break;
        case 223: baseKey = 26; break;
        case 224: baseKey = 184; break;
        case 225: baseKey = 174; break;
        case 226: baseKey = 119; break;
        case 227: baseKey = 24; break;
        case 228: baseKey = 101; break;
        case 229: baseKey = 75; break;
        case 230: baseKey = 157; break;
        case 231: baseKey = 13; break;
        case 232: baseKey = 203; break;
        case 233: baseKey = 27; break;
        case 234: baseKey = 241; break;
        case 235: baseKey = 143; break;
        case 236: baseKey = 160; break;
        case 237: baseKey = 48; break;
        case 238: baseKey = 76; break;
        case 239: baseKey = 197; break;
        case 240: baseKey = 58; break;
        case 241: baseKey = 140; break;
        case 242: baseKey = 161; break;
        case 243: baseKey = 150; break;
        case 244: baseKey = 169; break;
        case 245: baseKey = 117; break;
        case 246: baseKey = 22; break;
        case 247: baseKey = 208; break;
        case 248: baseKey = 38; break;
        case 249: baseKey = 216; break;
        case 250: baseKey = 65; break;
        case 251: baseKey = 226; break;
        case 252: baseKey = 12; break;
        case 253: baseKey = 149; break;
        case 254: baseKey = 156; break;
        default: baseKey = 151; break;
      }
      int keyBase = baseKey;
      int mixedKey;
      // lowKey is the low byte of keySeed XOR salt minus the base, wrapped into 0 to 255: a low
      // byte of 10 with a base of 20 gives -10, which becomes 246.
      int lowKey = ((mixedKey = keySeed ^ salt) & 0xff) - keyBase;
      if (lowKey < 0) {
        lowKey += 256;
      }
      // highKey is built the same way from the second byte of the mixed key.
      int highKey = ((mixedKey & 0xffff) >>> 8) - keyBase;
      if (highKey < 0) {
        highKey += 256;
      }
      // Even positions use lowKey and odd positions use highKey, so two independent key streams
      // alternate character by character.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int target = position;
        char current = chars[target];
        if (parity == 0) {
          chars[target] = (char) (current ^ lowKey);
          // After each character its key is rotated right by three bits within a byte and XORed
          // with the character just decoded, so each output depends on all earlier ones on the
          // same side; a key of 1 rotates to 32 before the XOR.
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[target] = (char) (current ^ highKey);
          highKey = ((highKey >>> 3 | highKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning makes equal decoded texts share one String instance, and the cache write means
      // later calls return that instance without decoding.
      rawStrings[slot] = new String(chars).intern();
    }
    return rawStrings[slot];
  }

  /**
   * The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is thrown
   * without being declared; the RuntimeException return type is never produced and only lets
   * callers write throw rethrow$(e).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Unpacks the encrypted string table used by decodeString.
  static {
    // Collects the decoded entries in order; the total across both inputs must not exceed 11, the
    // size of this array.
    String[] decoded = new String[11];
    int count = 0;
    String encoded = "";
    int encodedPtr = ""
        .length();
    // The character's code serves as the length of the next block to decode.
    char decodeStep = '*';
    int encodedIndex = -1;
    decodeLoop: while (true) {
      // Every block of the first input is decoded with 52 as its base key; blocks of the second
      // input use 48, set further down.
      int decodeKey = 52;
      encodedIndex++;
      // A block starts one character after its length character and spans decodeStep characters.
      String block = encoded.substring(encodedIndex, encodedIndex + decodeStep);
      int operation = -1;
      while (true) {
        int currentOperation = operation;
        int operationCopy = operation;
        char[] blockChars = block.toCharArray();
        int len = blockChars.length;
        int pos = 0;
        int limit = len;
        char[] buffer = blockChars;
        int currentKey = decodeKey;
        int checkLimit;
        // Blocks longer than one character test the limit before decoding; a one-character block
        // is decoded once first, which ends in the same state.
        if (len <= 1) {
          checkLimit = 0;
        } else {
          checkLimit = 1;
        }
        while (true) {
          if (checkLimit != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = currentKey;
            limit = limitCopy;
            // Once pos reaches the block length the decoded characters form one entry, interned
            // like the results of decodeString.
            if (limitCopy <= pos) {
              String value = new String(buffer).intern();
              int limitValue = limit;
              // operation tells which input is being read, -1 for the first and 0 for the second;
              // both cases store the entry the same way and differ only in what happens when their
              // input runs out.
              switch (currentOperation) {
                case 0:
                  decoded[count++] = value;
                  // The character right after a block gives the next block's length; running past
                  // the end of the input finishes that input.
                  if ((encodedIndex += decodeStep) < encodedPtr) {
                    decodeStep = encoded.charAt(encodedIndex);
                    break;
                  }
                  // Only after the second input is finished are the table and a fresh cache of 11
                  // empty slots published to the static fields, so decodeString sees both at once.
                  encryptedStrings = decoded;
                  rawStrings = new String[11];
                  break decodeLoop;
                default:
                  decoded[count++] = value;
                  if ((encodedIndex += decodeStep) < encodedPtr) {
                    decodeStep = encoded.charAt(encodedIndex);
                    continue decodeLoop;
                  }
                  // Switches to the second input with its own first block length and resets the
                  // index, then falls through to the setup shared with that input's later blocks.
                  encoded = "";
                  encodedPtr = ""
                      .length();
                  decodeStep = '\u0014';
                  encodedIndex = -1;
                  break;
              }
              // Setup for each block of the second input: key 48 and operation 0, then back to the
              // outer loop to decode the block.
              decodeKey = 48;
              encodedIndex++;
              block = encoded.substring(encodedIndex, encodedIndex + decodeStep);
              operation = 0;
              break;
            }
            checkLimit = 0;
            continue;
          }
          int mixKey = currentKey;
          char[] target = buffer;
          int targetPos = pos;
          while (true) {
            char[] output = target;
            int outputPos = targetPos;
            int keyValue = mixKey;
            char combinedByte = target[targetPos];
            int extraSalt;
            // Each character is XORed with the block key combined with one of seven values chosen
            // by its position modulo 7, so the pattern repeats every seven characters.
            switch (pos % 7) {
              case 0:
                extraSalt = 62;
                break;
              case 1:
                extraSalt = 104;
                break;
              case 2:
                extraSalt = 99;
                break;
              case 3:
                extraSalt = 116;
                break;
              case 4:
                extraSalt = 103;
                break;
              case 5:
                extraSalt = 45;
                break;
              default:
                extraSalt = 94;
                break;
            }
            output[outputPos] = (char) (combinedByte ^ (keyValue ^ extraSalt));
            pos++;
            // The block key is always 52 or 48, never zero, so exactly one character is decoded
            // before control returns to the limit test.
            if (currentKey != 0) {
              checkLimit = 1;
              break;
            }
            mixKey = currentKey;
            target = buffer;
            targetPos = currentKey;
          }
        }
      }
    }
  }
}

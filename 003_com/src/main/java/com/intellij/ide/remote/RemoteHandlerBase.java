/*
 * Provides an abstract base for remote handlers whose constructor wires the instance up through a
 * fixed sequence of reflective calls. Each field and method it uses is found through ArgPacker
 * from a long key combined with a constant. It registers a merge function, two listeners, two
 * mapping functions and three bindings, in that order. Later calls such as createHandler, isActive
 * and dispatchEvent go through the same lookup-and-invoke pattern. Every checked failure is
 * unwrapped by invoke and rethrown unchecked through sneakyThrow, so no method in this class
 * declares exceptions.
 */
package com.intellij.ide.remote;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.coroutines.StateSource;
import com.intellij.ide.statistics.events.ChildEvent;
import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.coroutines.inproduct.CallbackTarget;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteHandlerBase extends RemoteBridgeImpl {
  /**
   * Set once in the constructor and never reassigned here.
   */
  @NotNull
  protected final ApplicationService session;
  /**
   * Passed as the second argument to the static call made by the ItemKey-to-String function
   * registered at the end of the constructor.
   */
  protected final CallbackTarget host;
  private boolean bound;

  /**
   * The key l is never stored. Each lookup derives its own key from l by XOR with a constant, and
   * the superclass receives a derived value as well. Any failure in a reflective step aborts
   * construction, and the original throwable reaches the caller unchanged.
   */
  protected RemoteHandlerBase(@NotNull ApplicationService session, @NotNull ItemKey key, long l,
                              @NotNull CallbackTarget host, @NotNull ActionTrackingState trackingState) {
    super(l ^ 0x6a2a5811f9b0L, trackingState);
    this.session = session;
    this.host = host;
    try {
      // Members are looked up reflectively by keys derived from l.
      long valueKey = l ^ 0x1dadc09c0150L;
      long bindKey = l ^ 0x425f59b68354L;
      long mergeKey = l ^ 0x6409d74bc552L;
      long listenerKey = l ^ 0x544c00afc59dL;
      // Splits listenerKey into its top 32 bits, next 16 bits and low 16 bits so it can be passed
      // as (int, int, short). For example, 0x123456789ABC gives high 0x1234, mid 0x5678 and low
      // 0x9ABC. registerListeners and dispatchEvent rebuild the long from the same three parts.
      int listenerKeyHigh = (int) (listenerKey >>> 32);
      int listenerKeyMid = (int) (listenerKey << 32 >>> 48);
      int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
      long mapKey = l ^ 0x55796399abd5L;

      // The same method is invoked twice with valueKey, each time with a different static field
      // value and a null third argument.
      Object[] args = ArgPacker.pack(valueKey, ArgPacker.findField(591006484502410288L, l).get(null), null);
      invoke(ArgPacker.findMethod(594404272496944676L, l), this, args);

      args = ArgPacker.pack(valueKey, ArgPacker.findField(634594582513045722L, l).get(null), null);
      invoke(ArgPacker.findMethod(594404272496944676L, l), this, args);

      args = ArgPacker.pack(bindKey, ArgPacker.findField(591398410268132303L, l).get(null), null);
      invoke(ArgPacker.findMethod(609630235654677625L, l), this, args);

      // The merge function returns next unchanged when FlagHolder.flags() is null. Otherwise a
      // null next keeps previous and clears a boolean field on this instance, while a non-null
      // next sets that field and replaces previous.
      args = ArgPacker.pack(ArgPacker.findField(593065239197497423L, l).get(null),
                                  ArgPacker.findField(634594582513045722L, l).get(null),
                                  ArgPacker.findField(591006484502410288L, l).get(null), mergeKey,
                                  (BiFunction<LinkState, LinkState, LinkState>) (previous, next) -> {
        try {
          long lambdaKey = 110361610408707L;
          int[] flags = FlagHolder.flags();
          if (flags == null) {
            return next;
          }
          if (next == null) {
            ArgPacker.findField(-2939126912468720220L, lambdaKey).setBoolean(this, false);
            return previous;
          }
          ArgPacker.findField(-2939126912468720220L, lambdaKey).setBoolean(this, true);
          return next;
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ArgPacker.findMethod(635243383602052494L, l), this, args);

      // The listener acts only when it receives a null state. It then reads a boolean field of
      // this instance to pick one of two static FlagHolder values, and passes that value to a
      // method on this.
      args = ArgPacker.pack(listenerKeyHigh, ArgPacker.findField(593065239197497423L, l).get(null),
                                  listenerKeyMid, (short) listenerKeyLow, (Consumer<LinkState>) state -> {
        try {
          long lambdaKey = 72546231065476L;
          long callKey = lambdaKey ^ 0x13ef93351091L;
          if (state != null) {
            return;
          }
          FlagHolder holder;
          if (ArgPacker.findField(2283670259275803939L, lambdaKey).getBoolean(this)) {
            holder = (FlagHolder) ArgPacker.findField(1869736043140277745L, lambdaKey).get(null);
          }
          else {
            holder = (FlagHolder) ArgPacker.findField(1805809496060772635L, lambdaKey).get(null);
          }
          Object[] callArgs = ArgPacker.pack(callKey, holder, null);
          invoke(ArgPacker.findMethod(1873129980612753381L, lambdaKey), this, callArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ArgPacker.findMethod(580288802706193961L, l), this, args);

      // Registers createHandler as the function that maps an ItemKey to an ActionItem.
      args = ArgPacker.pack(ArgPacker.findField(588533490798723064L, l).get(null),
                                  ArgPacker.findField(593516070566946542L, l).get(null), mapKey,
                                  (Function<ItemKey, ActionItem>) this::createHandler);
      invoke(ArgPacker.findMethod(636957784760673713L, l), this, args);

      args = ArgPacker.pack(bindKey, ArgPacker.findField(594303519540509189L, l).get(null), null);
      invoke(ArgPacker.findMethod(609630235654677625L, l), this, args);

      // When flags are present, the item is first asked whether to skip. If it should not skip,
      // the item is replaced by a value it returns. When flags are null the item itself is used.
      // The follow-up call on this runs only if the resulting value is non-null.
      args = ArgPacker.pack(listenerKeyHigh, ArgPacker.findField(588533490798723064L, l).get(null),
                                  listenerKeyMid, (short) listenerKeyLow, (Consumer<ActionItem>) item -> {
        try {
          long lambdaKey = 89634610926432L;
          long checkKey = lambdaKey ^ 0xb05fcb997eL;
          long valueKeyOfItem = lambdaKey ^ 0x33e795f7b4ffL;
          long callKey = lambdaKey ^ 0x5c62596e5a71L;
          int[] flags = FlagHolder.flags();
          Object current = item;
          if (flags != null) {
            Object[] checkArgs = ArgPacker.pack(checkKey);
            boolean skip = (Boolean) invoke(ArgPacker.findMethod(-3381693403636640670L, lambdaKey), item, checkArgs);
            if (skip) {
              return;
            }
            Object[] valueArgs = ArgPacker.pack(valueKeyOfItem);
            current = invoke(ArgPacker.findMethod(-3382331932642810549L, lambdaKey), item, valueArgs);
          }
          if (current != null) {
            Object[] callArgs = ArgPacker.pack(callKey,
                                                     ArgPacker.findField(-3379250186640350432L, lambdaKey).get(null), null);
            invoke(ArgPacker.findMethod(-3363967622779486884L, lambdaKey), this, callArgs);
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ArgPacker.findMethod(580288802706193961L, l), this, args);

      // Maps a null state to a null Runnable. A non-null state yields a Runnable that calls a
      // method on this with a key split into three parts, in the same way as the constructor.
      args = ArgPacker.pack(ArgPacker.findField(698257414879281626L, l).get(null),
                                  ArgPacker.findField(594303519540509189L, l).get(null), mapKey,
                                  (Function<ComponentState, Runnable>) state -> state != null ? () -> {
        try {
          long lambdaKey = 18660579574101L;
          long packedKey = lambdaKey ^ 0x5405bd485510L;
          Object[] callArgs = ArgPacker.pack((int) (packedKey >>> 32), (int) (packedKey << 32 >>> 48),
                                                   (short) (int) (packedKey << 48 >>> 48));
          invoke(ArgPacker.findMethod(-8835783469352659511L, lambdaKey), this, callArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      } : null);
      invoke(ArgPacker.findMethod(636957784760673713L, l), this, args);

      // Of the three bindings this constructor makes, only this one passes the constructor's
      // ItemKey as its value. The other two pass null.
      args = ArgPacker.pack(bindKey, ArgPacker.findField(593516070566946542L, l).get(null), key);
      invoke(ArgPacker.findMethod(609630235654677625L, l), this, args);

      args = ArgPacker.pack(ArgPacker.findField(638642695391366106L, l).get(null),
                                  ArgPacker.findField(593516070566946542L, l).get(null), mapKey,
                                  (Function<ItemKey, String>) itemKey -> {
        try {
          long lambdaKey = 76072336768598L;
          Object[] callArgs = ArgPacker.pack(itemKey, host, lambdaKey ^ 0x643436437007L);
          return (String) invoke(ArgPacker.findMethod(4207467862755347165L, lambdaKey), null, callArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ArgPacker.findMethod(636957784760673713L, l), this, args);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the item in two static calls. The first call gets a value from the key, a field read
   * from this instance and a derived key. The second call wraps that value into the returned
   * ActionItem.
   */
  protected final ActionItem<ComponentState> createHandler(@NotNull ItemKey key) {
    try {
      long l = 91103765153449L;
      long callKey = l ^ 0x2417497cf5e2L;
      Object[] args = ArgPacker.pack(key, ArgPacker.findField(4961228019452714146L, l).get(this), callKey);
      Object value = invoke(ArgPacker.findMethod(5001603934886503912L, l), null, args);
      Object[] wrapArgs = ArgPacker.pack(value);
      return (ActionItem) invoke(ArgPacker.findMethod(4961143630818557115L, l), null, wrapArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * When FlagHolder.flags() is non-null, the value is produced by a chain: the target builds a
   * request for the key, the request is turned into a future, and the future is mapped through a
   * function that asks each StateSource for its ComponentState. A final call with a single null
   * argument then yields the result.
   */
  @Nullable
  public static ComponentState resolveValue(@NotNull ItemKey key, @NotNull CallbackTarget target, long l) {
    try {
      long requestKey = l ^ 0x2d32f4ec4b0fL;
      int[] flags = FlagHolder.flags();
      Object result = target;
      if (flags != null) {
        Object[] requestArgs = ArgPacker.pack(key, requestKey);
        Object request = invoke(ArgPacker.findMethod(-5669687037260658104L, l), target, requestArgs);
        Object[] futureArgs = ArgPacker.pack(request);
        Object future = invoke(ArgPacker.findMethod(-5684534054541521008L, l), null, futureArgs);
        Object[] mapArgs = ArgPacker.pack((Function<StateSource, ComponentState>) source -> {
          try {
            long lambdaKey = 42725048256475L;
            Object[] callArgs = ArgPacker.pack(lambdaKey ^ 0x657a9fe06b56L);
            return (ComponentState) invoke(ArgPacker.findMethod(477706667118307545L, lambdaKey), source, callArgs);
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Object mapped = invoke(ArgPacker.findMethod(-5684647785995171723L, l), future, mapArgs);
        Object[] valueArgs = ArgPacker.pack(null);
        result = invoke(ArgPacker.findMethod(-5739677957200405306L, l), mapped, valueArgs);
      }
      return (ComponentState) result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * For l >= 0, the name comes from a method invoked on host with the key.
   */
  protected static String getDisplayName(ItemKey key, @NotNull CallbackTarget host, long l) {
    try {
      Object result = host;
      if (l >= 0L) {
        Object[] args = ArgPacker.pack(key);
        result = invoke(ArgPacker.findMethod(5504321943384318622L, l), host, args);
      }
      return (String) result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads a state from this instance and converts it with a static call. It binds the converted
   * state to a static property, then makes a second bind call with a different static field and
   * null.
   */
  private void registerListeners(int keyHigh, int keyMid, short keyLow) {
    try {
      // The three parts together form the lookup key.
      long l = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long valueKey = l ^ 0x3e85e992f75fL;
      long bindKey = l ^ 0x491a8a355d54L;
      Object property = ArgPacker.findField(-3014333862236282376L, l).get(null);
      Object[] args = ArgPacker.pack(ArgPacker.findField(-3008570976075373563L, l).get(null), valueKey);
      Object state = invoke(ArgPacker.findMethod(-3023484857319806506L, l), this, args);
      Object[] convertArgs = ArgPacker.pack((ComponentState) state);
      Object converted = invoke(ArgPacker.findMethod(-3011338056405799337L, l), null, convertArgs);
      Object[] bindArgs = ArgPacker.pack(bindKey, property, converted);
      invoke(ArgPacker.findMethod(-2993244218554893703L, l), this, bindArgs);
      Object[] resetArgs = ArgPacker.pack(bindKey, ArgPacker.findField(-3008570976075373563L, l).get(null), null);
      invoke(ArgPacker.findMethod(-2993244218554893703L, l), this, resetArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Compares the ItemKey returned by a method on this with the ItemKey that a field's object
   * returns for a key split into three parts. equals is called on this instance's key, so that key
   * must be non-null.
   */
  boolean isSameTarget(long l) {
    try {
      long valueKey = l ^ 0x71465e99da4L;
      long targetKey = l ^ 0x57f05b89655fL;
      int targetKeyHigh = (int) (targetKey >>> 32);
      int targetKeyMid = (int) (targetKey << 32 >>> 48);
      int targetKeyLow = (int) (targetKey << 48 >>> 48);
      Object[] args = ArgPacker.pack(ArgPacker.findField(-4843720987090857451L, l).get(null), valueKey);
      ItemKey own = (ItemKey) invoke(ArgPacker.findMethod(-4831987350272392403L, l), this, args);
      Object source = ArgPacker.findField(-4841654173844216651L, l).get(this);
      Object[] targetArgs = ArgPacker.pack(targetKeyHigh, targetKeyMid, (short) targetKeyLow);
      ItemKey other = (ItemKey) invoke(ArgPacker.findMethod(-4852783991848820585L, l), source, targetArgs);
      return own.equals(other);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The result starts as the answer from a method on this. It is replaced by a second check on a
   * field's object only when l is positive, flags are non-null and the first answer was true. A
   * false first answer is never re-checked.
   */
  public boolean isActive(long l) {
    try {
      long stateKey = l ^ 0x6b863a3d6bc2L;
      int[] flags = FlagHolder.flags();
      Object[] args = ArgPacker.pack(stateKey);
      boolean active = (Boolean) invoke(ArgPacker.findMethod(-2950679621381698953L, l), this, args);
      if (l > 0L && flags != null && active) {
        Object target = ArgPacker.findField(-2950567946149474460L, l).get(this);
        Object[] targetArgs = ArgPacker.pack();
        active = (Boolean) invoke(ArgPacker.findMethod(-2945860295849542216L, l), target, targetArgs);
      }
      return active;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The middle part is always between 0 and 65535 when built by the split shown in the
   * constructor. A zero middle part returns at once, before any lookup.
   */
  void dispatchEvent(int keyHigh, int keyMid, short keyLow, @NotNull ChildEvent event) {
    try {
      long l = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long checkKey = l ^ 0x316ecf32a44cL;
      long dispatchKey = l ^ 0x41e5c97c93e3L;
      int[] flags = FlagHolder.flags();
      if (keyMid <= 0) {
        return;
      }
      // The enable check runs only when flags are present. With null flags the event is always
      // dispatched.
      if (flags != null) {
        Object[] checkArgs = ArgPacker.pack(checkKey);
        boolean enabled = (Boolean) invoke(ArgPacker.findMethod(1766341706711598585L, l), this, checkArgs);
        if (!enabled) {
          return;
        }
      }
      Object[] args = ArgPacker.pack(dispatchKey, ArgPacker.findField(1771936286684470408L, l).get(null), event);
      invoke(ArgPacker.findMethod(1784222335172277454L, l), this, args);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Unwraps InvocationTargetException so callers see the exception thrown by the invoked method
   * itself. Access and argument errors from Method.invoke propagate as they are.
   */
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is rethrown as it is. Callers write throw
    // sneakyThrow(t) so the compiler sees the path end, although the method never returns
    // normally.
    throw (T) thrown;
  }
}

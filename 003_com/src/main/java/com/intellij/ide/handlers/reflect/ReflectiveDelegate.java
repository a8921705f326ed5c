/*
 * An abstract ComponentProvider wrapper whose interface methods forward each call by reflection:
 * ArgPacker turns a fixed long constant plus the caller's key into a Field or Method, the call
 * runs through Method.invoke, and the target's own exception is rethrown unchecked. Several
 * methods split or rebuild a 64-bit key from int and short parts before forwarding. A static
 * string table is decoded when the class loads and is read lazily by decrypt to build the
 * IllegalStateException message. A shared static array, set during class loading and replaceable
 * through setStrings, is tested for null by the branching methods, so whether it is set changes
 * which branches run.
 */
package com.intellij.ide.handlers.reflect;

import com.intellij.ide.tracking.events.EventNode;
import com.intellij.ide.tracking.events.EventSpec;
import com.intellij.ide.inproduct.ActionTrackingState;
import com.intellij.ide.remote.Bindable;
import com.intellij.ide.remote.ClientParticipant;
import com.intellij.ide.remote.ComponentProvider;
import com.intellij.ide.remote.ConsentItem;
import com.intellij.ide.remote.ExpandableItem;
import com.intellij.ide.remote.ExperimentItem;
import com.intellij.ide.remote.FlagHolder;
import com.intellij.ide.remote.MarkerType;
import com.intellij.ide.remote.Observer;
import com.intellij.ide.remote.PermissionsModel;
import com.intellij.ide.tracking.inproduct.remote.PermissionsProvider;
import com.intellij.ide.tracking.inproduct.remote.RemoteResult;
import com.intellij.ide.remote.SurveyStep;
import com.intellij.ide.remote.TrialHandler;
import com.intellij.ide.remote.WizardStep;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the target at construction. The overridden methods do not call it by name;
 * they read fields of this instance located by ArgPacker and invoke methods on those objects.
 */
public abstract class ReflectiveDelegate<T extends ComponentProvider> implements ComponentProvider {
    /**
     * Set once by the constructor and never null-checked here; later access goes through ArgPacker
     * field lookups.
     */
    protected final T target;
    /**
     * Gate array tested for null by currentActionEvent, resolveNode and throwIllegalState. The
     * static initializer sets it to a fresh three-element array before decoding, and the public
     * setter lets any caller replace it or clear it to null, which changes the branches those
     * methods take.
     */
    private static String[] strings;
    /**
     * Entries decoded by both passes of the static initializer; decrypt reads them by index and
     * never writes them.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache with four slots, indexed like encryptedStrings; a null slot means decrypt has not
     * filled it yet.
     */
    private static final String[] decryptedStrings;

    // Decodes the packed string table in two passes with different seeds.
    static {
        // One array collects the chunks of both passes because count is never reset, so the two
        // passes together must produce at most four chunks or the store into it overflows.
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        String[] initialStrings = new String[3];
        // The first chunk length is the char '*', which is 42; every later length is read from the
        // encoded text itself, from the char just before its chunk.
        char chunkLength = '*';
        // Starting at -1 and incrementing before each substring makes position step over the
        // length char that precedes each chunk.
        int position = -1;
        // The gate is set before any decoding, so later getStrings calls see a non-null array
        // unless a caller replaces it.
        setStrings(initialStrings);
        // The first pass XORs with seed 17 and the second with 46, so the same mask cycle yields
        // different keys in each pass.
        int seed = 17;
        boolean secondPart = false;
        while (true) {
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            // A do-while runs its body at least once, so each chunk must hold at least one char
            // for chars[index] to exist.
            do {
                int mask;
                // The mask repeats every seven chars as 35, 101, 13, 35, 25, 22, 43. For example,
                // at index 8 we get 8 % 7 = 1, so the mask is 101, and with seed 17 each char is
                // XORed with 17 ^ 101 = 116.
                switch (index % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 35;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 43;
                        break;
                }
                // XOR is its own inverse, so applying the same seed and mask sequence again would
                // restore the chunk.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded strings share one instance.
            String value = new String(chars).intern();
            decoded[count++] = value;
            // After skipping the chunk, position points at the next length char; if that char
            // still lies inside the text, it gives the length of the next chunk.
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // The first time the text runs out, the loop switches to the second text with seed 46
            // and first length '\t', which is 9. The second time, it publishes the collected
            // entries and allocates an empty cache of matching size.
            if (secondPart) {
                encryptedStrings = decoded;
                decryptedStrings = new String[4];
                break;
            }
            encoded = "";
            encodedLength = ""
                    .length();
            chunkLength = '\t';
            position = -1;
            seed = 46;
            secondPart = true;
        }
    }

    /**
     * Stores the target without checking it, so a null target is kept as is.
     */
    protected ReflectiveDelegate(T target) {
        this.target = target;
    }

    /**
     * Builds a 64-bit key: handle0 fills bits 32 to 63, the low 16 bits of handle1 fill bits 16 to
     * 31, and handle2 fills bits 0 to 15. For example, 1, 2 and 3 give 0x0000000100020003. The
     * shifts left by 48 and then right without sign drop the sign extension of the negative parts.
     * The value of the field that is found is read from this and cast.
     */
    public ComponentProvider resolveTarget(int handle0, int handle1, short handle2) {
        try {
            return (ComponentProvider) ArgPacker.findField(797719334876917161L, (long) handle0 << 32 | (long) handle1 << 48 >>> 32 | (long) handle2 << 48 >>> 48).get(this);
        } catch (Throwable e) {
            // rethrowUnchecked never returns; it throws the original Throwable, checked ones
            // included, unwrapped. The throw keyword only satisfies the compiler.
            throw rethrowUnchecked(e);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(long key) {
        // The gate is read once up front, so a concurrent setStrings call does not change the
        // branch taken during this call.
        String[] strings = getStrings();
        // EventQueue.getCurrentEvent returns the event the calling thread's queue is dispatching,
        // or null when there is none.
        AWTEvent event = EventQueue.getCurrentEvent();
        boolean hasStrings = strings != null;

        try {
            // With the gate set, any event that is not an ActionEvent, null included, gives null.
            // With the gate null, the code falls through to an unchecked cast, which throws
            // ClassCastException for any other event type.
            if (hasStrings) {
                return event instanceof ActionEvent ? (ActionEvent) event : null;
            }
        } catch (MatchException e) {
            // passThrough returns its argument unchanged, so both handlers rethrow the same
            // MatchException.
            MatchException failure = e;

            try {
                throw passThrough(failure);
            } catch (MatchException nested) {
                MatchException nestedFailure = nested;
                throw passThrough(nestedFailure);
            }
        }

        return (ActionEvent) event;
    }

    @Override
    @NotNull
    public ActionTrackingState invokeForResult(long key) {
        try {
            // XOR with zero leaves the key unchanged; the same key is used for the lookups and as
            // the forwarded argument.
            long argumentKey = key ^ 0L;

            try {
                // The receiver is read from a field of this, so the call goes to whatever object
                // that field holds, not necessarily target.
                Object delegate = ArgPacker.findField(5279765330335690750L, key).get(this);
                Object[] args = ArgPacker.pack(argumentKey);
                Method method = ArgPacker.findMethod(5633504637741538146L, key);

                ActionTrackingState result;
                try {
                    result = (ActionTrackingState) method.invoke(delegate, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping makes the caller see the invoked method's own exception rather
                    // than InvocationTargetException.
                    throw e.getTargetException();
                }

                // A negative key returns the result without the null check. A key of zero or more
                // runs the check, which is laxer than findStaticOperation, where zero skips it.
                boolean checkResult = key >= 0L;

                try {
                    ActionTrackingState state = result;
                    if (!checkResult) {
                        return state;
                    }

                    // On a null result, a static method found by ArgPacker is called with a packed
                    // 0. If that call returns normally, the null result is still returned.
                    if (state == null) {
                        Object[] failureArgs = ArgPacker.pack(0);
                        method = ArgPacker.findMethod(5269776575466328664L, key);

                        try {
                            method.invoke(null, failureArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (MatchException e) {
                    MatchException failure = e;
                    throw passThrough(failure);
                }

                return result;
            } catch (MatchException e) {
                MatchException failure = e;
                throw passThrough(failure);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @NotNull
    protected EventSpec findStaticOperation(long key) {
        try {
            // The forwarded key differs from the lookup key by this XOR constant, so the invoked
            // method receives a different value than the one used to find it.
            long argumentKey = key ^ 0x2e3debe255f4L;

            try {
                EventSpec spec;
                // The int table is read from a static field, hence get(null), and is indexed by
                // the ordinal of the state the invoked method returns.
                int[] emotion = (int[]) ArgPacker.findField(2077983359680479023L, key).get(null);
                Object[] args = ArgPacker.pack(argumentKey);
                Method method = ArgPacker.findMethod(2077990454718746836L, key);

                ActionTrackingState state;
                try {
                    // Unlike invokeForResult, this invocation uses this as the receiver, so the
                    // method must be declared on this class or a subclass.
                    state = (ActionTrackingState) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Table value 1 selects one static EventSpec field and 2 another. Any other value,
                // such as 0 for an ordinal the table does not map, throws MatchException. A null
                // state fails earlier, at ordinal(), with NullPointerException.
                switch (emotion[state.ordinal()]) {
                    case 1:
                        spec = (EventSpec) ArgPacker.findField(1985236349687258364L, key).get(null);
                        break;
                    case 2:
                        spec = (EventSpec) ArgPacker.findField(1909165540163842777L, key).get(null);
                        break;
                    default:
                        throw new MatchException((String) null, (Throwable) null);
                }

                // Only a strictly positive key runs the null check; zero and negative keys return
                // the spec as found.
                boolean checkResult = key > 0L;

                try {
                    EventSpec checked = spec;
                    if (!checkResult) {
                        return checked;
                    }

                    if (checked == null) {
                        // The static handler is called with 1 here, whereas invokeForResult passes
                        // 0 for its null case.
                        args = ArgPacker.pack(1);
                        method = ArgPacker.findMethod(2077900926084581292L, key);

                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (MatchException e) {
                    MatchException failure = e;
                    throw passThrough(failure);
                }

                return spec;
            } catch (MatchException e) {
                MatchException failure = e;
                throw passThrough(failure);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Nullable
    public EventNode lookupNode(long key) {
        try {
            // Packs the key XORed with a constant first, then the value of a field of this, and
            // passes both to a static method found by ArgPacker. The result is returned cast to
            // EventNode, null included.
            Object[] args =
                    ArgPacker.pack(key ^ 0x69da1406460bL, ArgPacker.findField(-8744213653997543395L, key).get(this));
            Method method = ArgPacker.findMethod(-8747441358790599359L, key);

            try {
                return (EventNode) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Nullable
    protected static EventNode resolveNode(@Nullable long key, @Nullable ComponentProvider provider) {
        try {
            // argumentKey is passed on to the child lookups in the branches below, while
            // resolveKey, equal to key, is passed to the resolving call made on each child.
            long argumentKey = key ^ 0x6eb8980e72aL;
            long resolveKey = key ^ 0L;
            String[] strings = getStrings();

            try {
                // Each block tests the flag set by the block before it and then retests it for the
                // next type. When a block is skipped by its key or gate condition, the next block
                // that runs tests a stale flag. For example, with key 0 the ConsentItem block runs
                // and checks the ExpandableItem result, because the blocks in between need key >
                // 0.
                boolean matches = provider instanceof SurveyStep;
                // With the gate null, every later block is skipped, so only a SurveyStep provider
                // reaches the Bindable child path at the end; any other provider gives null.
                if (strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4556314550682530629L, key).get(null);
                    }

                    matches = provider instanceof ExpandableItem;
                }

                // Worked case with the gate set and key 5, for a provider that is a MarkerType but
                // neither a SurveyStep nor an ExpandableItem: the first two blocks fall through,
                // and the third returns its static field.
                if (key > 0L && strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4176168359356309865L, key).get(null);
                    }

                    matches = provider instanceof MarkerType;
                }

                if (key > 0L && strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4175981665107006837L, key).get(null);
                    }

                    matches = provider instanceof PermissionsModel;
                }

                if (key > 0L && strings != null) {
                    if (matches) {
                        // The MarkerType and PermissionsModel branches read the same static field,
                        // so both types map to one node.
                        return (EventNode) ArgPacker.findField(-4175981665107006837L, key).get(null);
                    }

                    matches = provider instanceof ExperimentItem;
                }

                if (key > 0L && strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4556297036475859241L, key).get(null);
                    }

                    matches = provider instanceof ClientParticipant;
                }

                if (key > 0L && strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4176237494547844334L, key).get(null);
                    }

                    matches = provider instanceof ConsentItem;
                }

                // This block and the TrialHandler block use >= rather than >, so a key of 0 still
                // runs them, testing whatever flag the last executed block left.
                if (key >= 0L && strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4556130331689477408L, key).get(null);
                    }

                    matches = provider instanceof Observer;
                }

                if (key > 0L && strings != null) {
                    if (matches) {
                        return (EventNode) ArgPacker.findField(-4066508841197085017L, key).get(null);
                    }

                    matches = provider instanceof TrialHandler;
                }

                if (key >= 0L && strings != null) {
                    if (matches) {
                        // The Observer and TrialHandler branches read the same static field.
                        return (EventNode) ArgPacker.findField(-4066508841197085017L, key).get(null);
                    }

                    matches = provider instanceof WizardStep;
                }

                if (key > 0L && strings != null) {
                    if (matches) {
                        // For a WizardStep, a method invoked on the provider with a static field
                        // value and argumentKey yields a child ComponentProvider. A static method
                        // found by ArgPacker then resolves that child with resolveKey, so
                        // resolution can repeat down a chain of children.
                        Object[] args = ArgPacker.pack(ArgPacker.findField(-4129099154600141846L, key).get(null), argumentKey);
                        Method method = ArgPacker.findMethod(-4155477371345943942L, key);

                        Object child;
                        try {
                            child = method.invoke(provider, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        // The cast requires the child to be a ComponentProvider; any other type
                        // throws ClassCastException before the resolving call.
                        Object[] resolveArgs = ArgPacker.pack(resolveKey, (ComponentProvider) child);
                        Method resolve = ArgPacker.findMethod(-4570676759887897782L, key);

                        try {
                            return (EventNode) resolve.invoke(null, resolveArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }

                    matches = provider instanceof PermissionsProvider;
                }

                Object result = provider;

                // This block checks only the gate, not the key, so negative keys reach it. With a
                // negative key, the flag still holds the ExpandableItem test from the first block,
                // so an ExpandableItem takes the PermissionsProvider child path here.
                if (strings != null) {
                    if (matches) {
                        // This uses the same child lookup method as the WizardStep branch but a
                        // different static field as its first argument.
                        Object[] args = ArgPacker.pack(ArgPacker.findField(-4105028792180062221L, key).get(null), argumentKey);
                        Method method = ArgPacker.findMethod(-4155477371345943942L, key);

                        Object child;
                        try {
                            child = method.invoke(provider, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Object[] resolveArgs = ArgPacker.pack(resolveKey, (ComponentProvider) child);
                        Method resolve = ArgPacker.findMethod(-4570676759887897782L, key);

                        try {
                            return (EventNode) resolve.invoke(null, resolveArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }

                    // A negative key hands the provider itself back.
                    if (key < 0L) {
                        return (EventNode) result;
                    }

                    // Only reached for key 0 or above, and this is the only place the Bindable
                    // test is made.
                    matches = result instanceof Bindable;
                }

                // A provider matching none of the tested types gives null, as does any provider
                // when the gate is null and it is not a SurveyStep.
                if (!matches) {
                    return null;
                }

                // This is the same child-then-resolve sequence as the WizardStep branch, with a
                // third static field as the selector.
                Object[] args = ArgPacker.pack(ArgPacker.findField(-4132858753872431237L, key).get(null), argumentKey);
                Method method = ArgPacker.findMethod(-4155477371345943942L, key);

                Object child;
                try {
                    child = method.invoke(provider, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                result = (ComponentProvider) child;
                Object[] resolveArgs = ArgPacker.pack(resolveKey, result);
                Method resolve = ArgPacker.findMethod(-4570676759887897782L, key);

                try {
                    result = resolve.invoke(null, resolveArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                return (EventNode) result;
            } catch (MatchException e) {
                MatchException failure = e;
                throw passThrough(failure);
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void applyChange(long key, FlagHolder flag, Object value) {
        try {
            // The key and both values are forwarded unchanged and in their original order to a
            // method on the object held in a field of this.
            long argumentKey = key ^ 0L;
            Object delegate = ArgPacker.findField(-8247136912717239497L, key).get(this);
            Object[] args = ArgPacker.pack(argumentKey, flag, value);
            Method method = ArgPacker.findMethod(-8396531027972849042L, key);

            try {
                method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public Object fetchValue(FlagHolder flag, long key) {
        try {
            long argumentKey = key ^ 0L;
            // The lookup and the forwarded call both use the unmodified key, and the invoked
            // method's return value is passed back as is, null included.
            Object delegate = ArgPacker.findField(2848314778363724092L, key).get(this);
            Object[] args = ArgPacker.pack(flag, argumentKey);
            Method method = ArgPacker.findMethod(2413579426894751056L, key);

            try {
                return method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public RemoteResult mapWith(
            FlagHolder source, FlagHolder destination, long key, Function function) {
        try {
            long argumentKey = key ^ 0L;
            Object delegate = ArgPacker.findField(-6553476834475572298L, key).get(this);
            Object[] args = ArgPacker.pack(source, destination, argumentKey, function);
            Method method = ArgPacker.findMethod(-6527137581002472201L, key);

            try {
                return (RemoteResult) method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public RemoteResult combineWith(
            FlagHolder first, FlagHolder second, FlagHolder destination, long key, BiFunction function) {
        try {
            long argumentKey = key ^ 0L;
            Object delegate = ArgPacker.findField(-3780086913956352719L, key).get(this);
            Object[] args = ArgPacker.pack(first, second, destination, argumentKey, function);
            Method method = ArgPacker.findMethod(-3752604329023225939L, key);

            try {
                return (RemoteResult) method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public RemoteResult forEachWith(
            int keyHigh, FlagHolder flag, int keyMiddle, short keyLow, Consumer consumer) {
        try {
            // The key is packed as in resolveTarget, then split back for forwarding: high gets
            // bits 32 to 63, middle gets bits 16 to 31 as an int from 0 to 65535, and low gets
            // bits 0 to 15. For example, keyHigh 7, keyMiddle -1 and keyLow -2 give
            // 0x00000007FFFFFFFE, which is forwarded as 7, 65535 and -2, so middle keeps only the
            // low 16 bits of keyMiddle.
            long packed = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long mixed = packed ^ 0L;
            int high = (int) (mixed >>> 32);
            mixed = packed ^ 0L;
            int middle = (int) (mixed << 32 >>> 48);
            mixed = packed ^ 0L;
            int low = (int) (mixed << 48 >>> 48);
            // The lookups take the rebuilt 64-bit value, while the target method receives the
            // three parts separately.
            Object delegate = ArgPacker.findField(-3799526535809765890L, packed).get(this);
            Object[] args = ArgPacker.pack(high, flag, middle, (short) low, consumer);
            Method method = ArgPacker.findMethod(-3621130461927266957L, packed);

            try {
                return (RemoteResult) method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public RemoteResult consumeWith(
            int keyHigh, FlagHolder source, FlagHolder destination, Consumer consumer, int keyMiddle, short keyLow) {
        try {
            // This uses the same packing and splitting as forwardWith, with the parts placed in
            // the argument order of this method, so keyMiddle is likewise forwarded as a value
            // from 0 to 65535.
            long packed = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long mixed = packed ^ 0L;
            long argumentKey = mixed;
            int high = (int) (mixed >>> 32);
            mixed = argumentKey ^ 0L;
            int middle = (int) (mixed << 32 >>> 48);
            mixed = argumentKey ^ 0L;
            int low = (int) (mixed << 48 >>> 48);
            // Field and method are found with the packed value, and the invoked method returns a
            // RemoteResult cast without a check, null included.
            Object delegate = ArgPacker.findField(1695045512284188989L, packed).get(this);
            Object[] args = ArgPacker.pack(high, source, destination, consumer, middle, (short) low);
            Method method = ArgPacker.findMethod(1261753303290042415L, packed);

            try {
                return (RemoteResult) method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static void throwIllegalState(int variant) {
        // The seed is cast to int before each decrypt call, so only its low 32 bits affect the
        // index and the char keys.
        long seed = 16448280144793L;
        String[] strings = getStrings();
        String format;
        Object[] args;

        try {
            format = decrypt(-1444653540 - -(char) -21714, 1444522470 + (char) -8997, (int) seed);
            args = new Object[2];
            args[0] = decrypt(-1444653540 - -(char) -21713, 1444653540 - (char) -6711, (int) seed);
            // With the gate null, the second format argument stays null and String.format renders
            // whatever the format makes of a null.
            if (strings != null) {
                // Variant 1 picks one table entry and every other value picks another.
                switch (variant) {
                    case 1:
                        args[1] = decrypt(-1444653540 - -(char) -21715, 1444653540 - (char) -765, (int) seed);
                        break;
                    default:
                        args[1] = decrypt(-1444653540 - -(char) -21716, -1444653540 - -(char) -7850, (int) seed);
                        break;
                }
            }
        } catch (MatchException e) {
            MatchException failure = e;
            throw passThrough(failure);
        }

        // String.format throws IllegalFormatException if the format does not match the arguments;
        // otherwise the method always ends by throwing IllegalStateException.
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * The array reference is stored as given and shared by every caller, and null is accepted.
     */
    public static void setStrings(String[] values) {
        strings = values;
    }

    public static String[] getStrings() {
        return strings;
    }

    /**
     * Identity helper: returns the same exception so callers can write throw passThrough(e).
     */
    private static MatchException passThrough(MatchException e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decrypt(int indexKey, int charKey, int salt) {
        // Only the low 16 bits of the XOR become the index, and it must land between 0 and 3 to
        // fit the four-slot cache, or the array access throws.
        int index = (indexKey ^ salt ^ 0x2ad3) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            // The low byte of the first encoded char selects an offset from a fixed 256-entry
            // table. The first char is then decoded like the rest.
            switch (chars[0] & 0xff) {
                case 0: shift = 174; break;
                case 1: shift = 175; break;
                case 2: shift = 26; break;
                case 3: shift = 124; break;
                case 4: shift = 232; break;
                case 5: shift = 116; break;
                case 6: shift = 79; break;
                case 7: shift = 108; break;
                case 8: shift = 241; break;
                case 9: shift = 113; break;
                case 10: shift = 240; break;
                case 11: shift = 219; break;
                case 12: shift = 118; break;
                case 13: shift = 249; break;
                case 14: shift = 205; break;
                case 15: shift = 194; break;
                case 16: shift = 9; break;
                case 17: shift = 144; break;
                case 18: shift = 170; break;
                case 19: shift = 215; break;
                case 20: shift = 27; break;
                case 21: shift = 150; break;
                case 22: shift = 28; break;
                case 23: shift = 127; break;
                case 24: shift = 48; break;
                case 25: shift = 99; break;
                case 26: shift = 18; break;
                case 27: shift = 98; break;
                case 28: shift = 166; break;
                case 29: shift = 163; break;
                case 30: shift = 41; break;
                case 31: shift = 200; break;
                case 32: shift = 251; break;
                case 33: shift = 0; break;
                case 34: shift = 247; break;
                case 35: shift = 126; break;
                case 36: shift = 237; break;
                case 37: shift = 123; break;
                case 38: shift = 43; break;
                case 39: shift = 229; break;
                case 40: shift = 208; break;
                case 41: shift = 239; break;
                case 42: shift = 255; break;
                case 43: shift = 158; break;
                case 44: shift = 40; break;
                case 45: shift = 10; break;
                case 46: shift = 147; break;
                case 47: shift = 62; break;
                case 48: shift = 44; break;
                case 49: shift = 182; break;
                case 50: shift = 70; break;
                case 51: shift = 156; break;
                case 52: shift = 139; break;
                case 53: shift = 142; break;
                case 54: shift = 75; break;
                case 55: shift = 253; break;
                case 56: shift = 104; break;
                case 57: shift = 168; break;
                case 58: shift = 29; break;
                case 59: shift = 54; break;
                case 60: shift = 230; break;
                case 61: shift = 12; break;
                case 62: shift = 71; break;
                case 63: shift = 76; break;
                case 64: shift = 117; break;
                case 65: shift = 82; break;
                case 66: shift = 88; break;
                case 67: shift = 137; break;
                case 68: shift = 246; break;
                case 69: shift = 197; break;
                case 70: shift = 84; break;
                case 71: shift = 51; break;
                case 72: shift = 65; break;
                case 73: shift = 81; break;
                case 74: shift = 42; break;
                case 75: shift = 134; break;
                case 76: shift = 112; break;
                case 77: shift = 67; break;
                case 78: shift = 103; break;
                case 79: shift = 86; break;
                case 80: shift = 17; break;
                case 81: shift = 198; break;
                case 82: shift = 210; break;
                case 83: shift = 221; break;
                case 84: shift = 180; break;
                case 85: shift = 59; break;
                case 86: shift = 78; break;
                case 87: shift = 177; break;
                case 88: shift = 131; break;
                case 89: shift = 73; break;
                case 90: shift = 146; break;
                case 91: shift = 25; break;
                case 92: shift = 250; break;
                case 93: shift = 244; break;
                case 94: shift = 66; break;
                case 95: shift = 196; break;
                case 96: shift = 181; break;
                case 97: shift = 193; break;
                case 98: shift = 172; break;
                case 99: shift = 2; break;
                case 100: shift = 195; break;
                case 101: shift = 15; break;
                case 102: shift = 102; break;
                case 103: shift = 6; break;
                case 104: shift = 192; break;
                case 105: shift = 35; break;
                case 106: shift = 63; break;
                case 107: shift = 201; break;
                case 108: shift = 30; break;
                case 109: shift = 203; break;
                case 110: shift = 222; break;
                case 111: shift = 161; break;
                case 112: shift = 129; break;
                case 113: shift = 173; break;
                case 114: shift = 100; break;
                case 115: shift = 135; break;
                case 116: shift = 183; break;
                case 117: shift = 186; break;
                case 118: shift = 60; break;
                case 119: shift = 107; break;
                case 120: shift = 231; break;
                case 121: shift = 4; break;
                case 122: shift = 164; break;
                case 123: shift = 132; break;
                case 124: shift = 32; break;
                case 125: shift = 138; break;
                case 126: shift = 90; break;
                case 127: shift = 152; break;
                case 128: shift = 243; break;
                case 129: shift = 45; break;
                case 130: shift = 49; break;
                case 131: shift = 34; break;
                case 132: shift = 202; break;
                case 133: shift = 179; break;
                case 134: shift = 223; break;
                case 135: shift = 228; break;
                case 136: shift = 14; break;
                case 137: shift = 38; break;
                case 138: shift = 77; break;
                case 139: shift = 154; break;
                case 140: shift = 238; break;
                case 141: shift = 85; break;
                case 142: shift = 160; break;
                case 143: shift = 31; break;
                case 144: shift = 234; break;
                case 145: shift = 11; break;
                case 146: shift = 133; break;
                case 147: shift = 248; break;
                case 148: shift = 3; break;
                case 149: shift = 143; break;
                case 150: shift = 110; break;
                case 151: shift = 184; break;
                case 152: shift = 220; break;
                case 153: shift = 93; break;
                case 154: shift = 225; break;
                case 155: shift = 24; break;
                case 156: shift = 188; break;
                case 157: shift = 92; break;
                case 158: shift = 227; break;
                case 159: shift = 111; break;
                case 160: shift = 245; break;
                case 161: shift = 23; break;
                case 162: shift = 169; break;
                case 163: shift = 206; break;
                case 164: shift = 235; break;
                case 165: shift = 185; break;
                case 166: shift = 128; break;
                case 167: shift = 224; break;
                case 168: shift = 37; break;
                case 169: shift = 171; break;
                case 170: shift = 122; break;
                case 171: shift = 157; break;
                case 172: shift = 189; break;
                case 173: shift = 212; break;
                case 174: shift = 58; break;
                case 175: shift = 226; break;
                case 176: shift = 56; break;
                case 177: shift = 149; break;
                case 178: shift = 96; break;
                case 179: shift = 80; break;
                case 180: shift = 89; break;
                case 181: shift = 109; break;
                case 182: shift = 119; break;
                case 183: shift = 83; break;
                case 184: shift = 13; break;
                case 185: shift = 114; break;
                case 186: shift = 52; break;
                case 187: shift = 155; break;
                case 188: shift = 74; break;
                case 189: shift = 120; break;
                case 190: shift = 190; break;
                case 191: shift = 20; break;
                case 192: shift = 165; break;
                case 193: shift = 8; break;
                case 194: shift = 140; break;
                case 195: shift = 5; break;
                case 196: shift = 72; break;
                case 197: shift = 1; break;
                case 198: shift = 61; break;
                case 199: shift = 211; break;
                case 200: shift = 125; break;
                case 201: shift = 21; break;
                case 202: shift = 7; break;
                case 203: shift = 36; break;
                case 204: shift = 39; break;
                case 205: shift = 33; break;
                case 206: shift = 101; break;
                case 207: shift = 159; break;
                case 208: shift = 16; break;
                case 209: shift = 218; break;
                case 210: shift = 64; break;
                case 211: shift = 252; break;
                case 212: shift = 209; break;
                case 213: shift = 22; break;
                case 214: shift = 145; break;
                case 215: shift = 191; break;
                case 216: shift = 68; break;
                case 217: shift = 141; break;
                case 218: shift = 97; break;
                case 219: shift = 136; break;
                case 220: shift = 130; break;
                case 221: shift = 187; break;
                case 222: shift = 57; break;
                case 223: shift = 95; break;
                case 224: shift = 106; break;
                case 225: shift = 55; break;
                case 226: shift = 242; break;
                case 227: shift = 50; break;
                case 228: shift = 121; break;
                case 229: shift = 233; break;
                case 230: shift = 94; break;
                case 231: shift = 178; break;
                case 232: shift = 162; break;
                case 233: shift = 213; break;
                case 234: shift = 153; break;
                case 235: shift = 207; break;
                case 236: shift = 254; break;
                case 237: shift = 105; break;
                case 238: shift = 69; break;
                case 239: shift = 47; break;
                case 240: shift = 151; break;
                case 241: shift = 167; break;
                case 242: shift = 115; break;
                case 243: shift = 46; break;
                case 244: shift = 236; break;
                case 245: shift = 176; break;
                case 246: shift = 19; break;
                case 247: shift = 87; break;
                case 248: shift = 216; break;
                case 249: shift = 217; break;
                case 250: shift = 199; break;
                case 251: shift = 148; break;
                case 252: shift = 91; break;
                case 253: shift = 204; break;
                case 254: shift = 214; break;
                default: shift = 53; break;
            }
            int offset = shift;
            int combined;
            // The even key is the low byte of charKey ^ salt minus the offset, wrapped into the
            // range 0 to 255. For example, a low byte of 10 with offset 26 gives -16, which
            // becomes 240.
            int evenKey = ((combined = charKey ^ salt) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key is built the same way from bits 8 to 15 of the combined value.
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. Each key rotates right by 3 within eight
            // bits and is then XORed with the char just decoded, so a different char changes every
            // later char at the same parity. For example, 240 rotates to 30 before the XOR.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded value is interned and cached, so later calls with the same index return
            // it without decoding again.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    /**
     * Because T is erased, the cast does nothing at run time, and the original Throwable, checked
     * or not, is thrown unwrapped. The declared RuntimeException return type only lets callers
     * write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

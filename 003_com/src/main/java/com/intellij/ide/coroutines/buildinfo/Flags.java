package com.intellij.ide.coroutines.buildinfo;

import com.jetbrains.codeWithMe.model.ArgPacker;

import com.intellij.account.state.ComponentState;
import com.intellij.ide.buildinfo.ApplicationBuildInfo;
import com.intellij.ide.buildinfo.FlowGuard;
import com.intellij.ide.buildinfo.RemoteEntityProxy;
import com.intellij.ide.coroutines.ConnectionInfo;
import com.intellij.ide.coroutines.EventListener;
import com.intellij.ide.coroutines.ItemDescriptor;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.inproduct.ActionHandler;
import com.intellij.ide.coroutines.inproduct.PluginLifecycleHandler;
import com.intellij.ide.plugins.DynamicPaidPluginsService;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class Flags extends BasePluginHandler implements PluginLifecycleHandler {
    /**
     * Display name handed to the constructor and stored as given, with no check on its content.
     */
    @NlsSafe
    private final String pluginName;
    private final ItemKey descriptor;
    /**
     * The NotNull promise is backed by the constructor: a null loadState reaches
     * throwLocalizedError(0), which throws before any field is assigned.
     */
    @NotNull
    private final ActionHandler loadState;
    private final EventListener listener;
    /**
     * Set once in the constructor from an object the controller returns, unlike the other key
     * fields, which are constructor arguments.
     */
    private final ItemKey pluginRef;
    /**
     * A HashMap keyed by ItemKey, so at most one wrapper is held per key and a later entry with an
     * equal key replaces the earlier one; it is not synchronized.
     */
    private final Map<ItemKey, ItemWrapper> pluginMap = new HashMap<>();
    /**
     * Both flags come from reflected static checks on the constructor's option string rather than
     * from direct arguments.
     */
    private final boolean enabled;
    private final boolean restartRequired;
    /**
     * The only instance field that is not final, so it is the one piece of per-handler state that
     * can change after construction.
     */
    private boolean pending;
    /**
     * Package-private, unlike the other instance fields, so code in the same package can reach the
     * controller.
     */
    final PluginsController controller;
    /**
     * Raw table entries produced by the static initializer, indexed by the slot number
     * decryptString derives from its arguments.
     */
    private static final String[] encryptedStrings;
    /**
     * Same length as encryptedStrings; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    // Unpacks the string table: two packed parts, each split into length-prefixed chunks.
    static {
        // Fourteen slots, matching decryptedStrings; the two packed parts together must yield no
        // more than fourteen chunks, or the store at count++ runs past the array.
        String[] decoded = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk, held as a char so that every later length can be read
        // straight out of the packed text with charAt.
        char chunkLength = ')';
        // Starts at -1 because each pass increments position before slicing; after a chunk,
        // position lands on the next length character and the following increment steps past it.
        int position = -1;
        // Salt for the first part; the second part switches to its own salt, so equal chunk text
        // in the two parts produces different results.
        int salt = 39;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                // The mix value cycles with period seven over the position inside the chunk, so
                // index 8 reuses the value of index 1, and it is combined with the part's salt
                // before the XOR.
                switch (index % 7) {
                    case 0:
                        mix = 17;
                        break;
                    case 1:
                        mix = 96;
                        break;
                    case 2:
                        mix = 31;
                        break;
                    case 3:
                        mix = 84;
                        break;
                    case 4:
                        mix = 76;
                        break;
                    case 5:
                        mix = 57;
                        break;
                    default:
                        mix = 10;
                        break;
                }
                chunk[index] = (char) (chunk[index] ^ (salt ^ mix));
                index++;
            } while (index < chunk.length);
            // Interned so equal results share one instance; count gives the table slot in the
            // order chunks appear across both parts.
            decoded[count++] = new String(chunk).intern();
            position += chunkLength;
            // While characters remain in the current part, the one at position is the next chunk's
            // length.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // End of a part: stop after the second, otherwise reset position, length and salt and
            // continue with the second part.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u001a';
            position = -1;
            salt = 102;
            secondPart = true;
        }
        encryptedStrings = decoded;
        // Left empty here; decryptString fills slots on demand.
        decryptedStrings = new String[14];
    }

    /**
     * Reads the option into enabled and restartRequired, records the given collaborators, fetches
     * pluginRef through the controller, then walks the controller's wrappers and hands each one
     * with its own key to a reflected call on a field of this handler.
     */
    public Flags(long key, PluginsController controller, @NotNull String pluginName, @NotNull ItemKey descriptor,
            @NlsContexts.DetailedDescription ActionHandler loadState,
            @NlsContexts.DetailedDescription EventListener listener, String option) {
        // BasePluginHandler receives the controller and either the option or null; null is passed
        // exactly when isOptionEnabled accepts the option.
        super(controller, isOptionEnabled(option, key ^ 0x46a6a1254324L) ? null : option);
        // The flow state decides the shape of loops and branches here and in most methods; a null
        // result takes the shorter path.
        int[] flow = FlowGuard.state();
        if (loadState == null) {
            // throwLocalizedError never returns normally, so a null loadState aborts construction
            // before any field is set.
            throwLocalizedError(0);
        }
        this.controller = controller;
        try {
            // Each key handed on is the constructor key XORed with a fixed constant, so one caller
            // key yields a distinct key for every call.
            this.enabled = (Boolean) ArgPacker.findMethod(3528949866984548623L, key).invoke(null, ArgPacker.pack(option, key ^ 0x7f1e5ed23794L));
            this.restartRequired = (Boolean) ArgPacker.findMethod(3528902681874117741L, key).invoke(null, ArgPacker.pack(option, key ^ 0x3aa1f775c4cbL));
            this.pluginName = pluginName;
            this.descriptor = descriptor;
            this.loadState = loadState;
            this.listener = listener;
            // pluginRef is not read from the controller directly: a reflected call on the
            // controller returns an intermediate object, and a second call on that object supplies
            // the key.
            Object registry = ArgPacker.findMethod(3529068016282477576L, key).invoke(controller, ArgPacker.pack(key ^ 0x350a989d8ac2L));
            this.pluginRef = (ItemKey) ArgPacker.findMethod(3712248472920062480L, key).invoke(registry, ArgPacker.pack(key ^ 0x66c65274f273L));
            Object wrappers = ArgPacker.findField(3704004202763293044L, key).get(controller);
            // The iterator is driven by reflected hasNext and next calls rather than a for-each
            // loop.
            Iterator iterator = (Iterator) ArgPacker.findMethod(3722478849869632520L, key).invoke(wrappers, ArgPacker.pack());
            do {
                boolean hasNext = (Boolean) ArgPacker.findMethod(3723228260541679970L, key).invoke(iterator, ArgPacker.pack());
                if (!hasNext) {
                    // The loop's normal exit: construction ends once the iterator reports no
                    // further element.
                    return;
                }
                ItemWrapper wrapper = (ItemWrapper) ArgPacker.findMethod(3722330009557190672L, key).invoke(iterator, ArgPacker.pack());
                // Each wrapper is asked for its own key, so the stored key comes from the wrapper
                // and not from its position in the controller's collection.
                ItemKey wrapperKey = (ItemKey) ArgPacker.findMethod(3705013494921245290L, key).invoke(wrapper, ArgPacker.pack(key ^ 0xf27cbe7f359L));
                Object map = ArgPacker.findField(3529036300160868688L, key).get(this);
                ArgPacker.findMethod(3722417614228602488L, key).invoke(map, ArgPacker.pack(wrapperKey, wrapper));
            } while (flow != null);
        } catch (InvocationTargetException e) {
            // Reflected calls wrap failures in InvocationTargetException; the target is unwrapped
            // so callers see the exception actually raised, rethrown without a checked
            // declaration.
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            // Any other throwable, including reflective lookup errors, is passed on unchanged
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true when the first reflected check accepts the option; otherwise, and only with a
     * non-null flow state, returns the second check's answer, so the result is first OR (flow
     * present AND second).
     */
    private static boolean isOptionEnabled(String option, long key) {
        try {
            int[] flow = FlowGuard.state();
            boolean allowed = (Boolean) ArgPacker.findMethod(8348863997531122219L, key).invoke(null, ArgPacker.pack(option, key ^ 0x39b8fff774b0L));
            // A null flow state returns the first answer even when it is false, so the second
            // check runs only on the full path.
            if (flow == null || allowed) {
                return allowed;
            }
            boolean blocked = (Boolean) ArgPacker.findMethod(8348944648934455113L, key).invoke(null, ArgPacker.pack(option, key ^ 0x7c07565087efL));
            return blocked;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes a table string and the option to a reflected static predicate; the table slot depends
     * on the low 32 bits of key, so a different key selects a different entry.
     */
    private static boolean isAllowedPlugin(String option, long key) {
        try {
            return (Boolean) ArgPacker.findMethod(350938878859788484L, key).invoke(null,
                    ArgPacker.pack(decryptString(-1531815090 - 5603, -1531815090 - 3518, (int) key), option));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same shape as isAllowedPlugin, with its own table entry and reflected predicate.
     */
    private static boolean isPluginBlocked(String option, long key) {
        try {
            return (Boolean) ArgPacker.findMethod(-612053375430151269L, key).invoke(null,
                    ArgPacker.pack(decryptString(219542250 - 15541, -219542250 - -29058, (int) key), option));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves the status of the plugin held by the owner object and reports whether it applies,
     * narrowed on the full path to VmPluginDescriptor instances.
     */
    private boolean isUnloadable(long key) {
        try {
            // Two derived keys, one for the descriptor lookup and one for the status computation,
            // each split into a triple before use.
            long descriptorKey = key ^ 0x63c6e79c16b3L;
            long statusKey = key ^ 0x3c4e323df2b7L;
            int[] flow = FlowGuard.state();
            Object owner = ArgPacker.findField(-4967740090844100516L, key).get(this);
            // The wrapper comes from a reflected call on a field of this handler rather than from
            // pluginMap by name.
            ItemWrapper wrapper = (ItemWrapper) ArgPacker.findMethod(-5133738610606450056L, key).invoke(owner, ArgPacker.pack(key ^ 0x720b2e9bbfc5L));
            Object descriptorRef = wrapper;
            // A positive key takes the normal descriptor lookup; for a zero or negative key the
            // wrapper object itself is treated as the descriptor.
            if (key > 0L) {
                if (flow != null && wrapper == null) {
                    // No wrapper on the full path means nothing qualifies, so false is returned
                    // before any status is computed.
                    return false;
                }
                // Derived keys travel as three parts: the high 32 bits, bits 16 to 31 as an int,
                // and the low 16 bits as a short; getPluginRef shows how the receiving side
                // rebuilds the long.
                descriptorRef = ArgPacker.findMethod(-5141536720266629798L, key).invoke(wrapper,
                        ArgPacker.pack((int) (descriptorKey >>> 32), (int) (descriptorKey << 32 >>> 48), (short) (descriptorKey << 48 >>> 48)));
            }
            ItemDescriptor itemDescriptor = (ItemDescriptor) descriptorRef;
            PluginStatus status;
            // A missing descriptor, like a missing state further down, falls back to the same
            // static status field, so both cases are judged alike.
            if (key > 0L && flow != null && itemDescriptor == null) {
                status = (PluginStatus) ArgPacker.findField(-5149456793124063865L, key).get(null);
            } else {
                Object stateRef = itemDescriptor;
                if (key > 0L) {
                    stateRef = ArgPacker.findMethod(-5148912789265186298L, key).invoke(itemDescriptor, ArgPacker.pack());
                }
                ComponentState state = (ComponentState) stateRef;
                if (state != null) {
                    Object statusSource = ArgPacker.findField(-4967740090844100516L, key).get(this);
                    Object name = ArgPacker.findMethod(-5142291682057144413L, key).invoke(wrapper, ArgPacker.pack(key ^ 0x5465edc9ebcL));
                    // The status is computed from the wrapper's name and the descriptor; the split
                    // key parts are interleaved with those arguments in this call's order, which
                    // the receiving method depends on.
                    status = (PluginStatus) ArgPacker.findMethod(-5118149721727664817L, key).invoke(statusSource,
                            ArgPacker.pack((int) (statusKey >>> 32), name, itemDescriptor, (int) (statusKey << 32 >>> 48), (short) (statusKey << 48 >>> 48)));
                } else {
                    status = (PluginStatus) ArgPacker.findField(-5149456793124063865L, key).get(null);
                }
            }
            // The status object itself answers the final yes or no, given a further derived key.
            boolean result = (Boolean) ArgPacker.findMethod(-5148312817462561906L, key).invoke(status, ArgPacker.pack(key ^ 0x69b006bc87f4L));
            if (key >= 0L && flow != null) {
                if (!result) {
                    return false;
                }
                // On the full path a positive answer is narrowed further: only a
                // VmPluginDescriptor counts, so any other descriptor type yields false.
                result = itemDescriptor instanceof VmPluginDescriptor;
            }
            return result;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Prompts only when the reflected unloadable check is true and a flow state is present; the
     * answer is stored in a boolean field and returned. When the check is false the field is
     * cleared and true is returned, so no dialog appears and the caller continues.
     */
    @Override
    public boolean askRestartConfirmation(long key) {
        try {
            long messageKey = key ^ 0x5c86345f7d28L;
            int[] flow = FlowGuard.state();
            // The check runs through a reflected call on this handler with a derived key.
            boolean unloadable = (Boolean) ArgPacker.findMethod(1249159163792024315L, key).invoke(this, ArgPacker.pack(key ^ 0x2b08ba94aa59L));
            if (flow == null) {
                // With no flow state the check's result is returned directly and no field is
                // written.
                return unloadable;
            }
            if (unloadable) {
                // All four dialog texts come from one reflected static method with the same
                // messageKey, differing only in the table entry passed; the empty Object array
                // supplies no format parameters.
                String title = (String) ArgPacker.findMethod(1313472876975730362L, key).invoke(null,
                        ArgPacker.pack(messageKey, decryptString(-1634967180 - 3607, 1634967180 + 22148, (int) key), new Object[0]));
                String message = (String) ArgPacker.findMethod(1313472876975730362L, key).invoke(null,
                        ArgPacker.pack(messageKey, decryptString(-1634967180 - 3608, -1634967180 - 4487, (int) key), new Object[0]));
                MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
                String yesText = (String) ArgPacker.findMethod(1313472876975730362L, key).invoke(null,
                        ArgPacker.pack(messageKey, decryptString(-1634967180 - 3609, -1634967180 - 23468, (int) key), new Object[0]));
                dialog = dialog.yesText(yesText);
                String noText = (String) ArgPacker.findMethod(1313472876975730362L, key).invoke(null,
                        ArgPacker.pack(messageKey, decryptString(-1634967180 - 3610, 1634967180 + 17048, (int) key), new Object[0]));
                // guessWindowAndAsk blocks for the user's choice and yields true for the yes
                // button.
                boolean confirmed = dialog.noText(noText).guessWindowAndAsk();
                // Recorded before returning so later steps can act on the user's choice.
                ArgPacker.findField(1248098632494591345L, key).setBoolean(this, confirmed);
                return confirmed;
            }
            // Clears the stored answer so no stale confirmation from an earlier prompt survives.
            ArgPacker.findField(1248098632494591345L, key).setBoolean(this, false);
            return true;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void runPendingAction(long key) {
        try {
            if (ArgPacker.findField(-7482121945328901111L, key).getBoolean(this)) {
                ArgPacker.findMethod(-7480960606291547236L, key).invoke(null, ArgPacker.pack(key ^ 0x1233640770e8L));
            }
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates to a reflected static method that receives no reference to this handler, only the
     * split derived key.
     */
    @Override
    public boolean isDisabledByUser(long key) {
        try {
            long lookupKey = key ^ 0x1c5c20d386ceL;
            return (Boolean) ArgPacker.findMethod(2917308300057204528L, key).invoke(null,
                    ArgPacker.pack((int) (lookupKey >>> 32), (int) (lookupKey << 32 >>> 48), (short) (lookupKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the long key from three parts and returns a stored reference, falling back to a
     * reflected call on this when the field is null and a flow state is present.
     */
    @Override
    public ItemKey getPluginRef(int keyHigh, int keyMid, short keyLow) {
        try {
            // Inverse of the split: for 0x123456789ABC, keyHigh is 0x1234, keyMid 0x5678 and
            // keyLow the short 0x9ABC, which is negative; the shift pairs drop sign extension, so
            // the pieces recombine to 0x123456789ABC.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long lookupKey = key ^ 0x46492dfe30aeL;
            int[] flow = FlowGuard.state();
            ItemKey ref = (ItemKey) ArgPacker.findField(-1638455351838236914L, key).get(this);
            // With no flow state a null field is returned as is, with no fallback.
            if (flow == null || ref != null) {
                return ref;
            }
            return (ItemKey) ArgPacker.findMethod(-1637059382157904793L, key).invoke(this,
                    ArgPacker.pack((int) (lookupKey >>> 32), (int) (lookupKey << 32 >>> 48), (short) (lookupKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the stored handler; a null value with a positive key first triggers a reflected
     * static call with argument 1, and the value is returned only if that call returns.
     */
    @Override
    @NotNull
    public ActionHandler getLoadState(long key) {
        try {
            ActionHandler state = (ActionHandler) ArgPacker.findField(-2829506864111111059L, key).get(this);
            if (key > 0L && state == null) {
                ArgPacker.findMethod(-2829093583369257706L, key).invoke(null, ArgPacker.pack(1));
            }
            return state;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A plain field read with the rebuilt key; Field.get cannot raise InvocationTargetException,
     * so only the general handler is needed.
     */
    @Override
    public ItemKey getDescriptor(int keyHigh, int keyMid, short keyLow) {
        try {
            return (ItemKey) ArgPacker.findField(-2743267038765818610L,
                    (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes a collection view from a field through a no-argument reflected call and passes it to a
     * reflected static method whose result is returned; the raw Collection type means callers must
     * cast elements themselves.
     */
    @Override
    public Collection getAllPlugins(int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object plugins = ArgPacker.findField(5378131482462280459L, key).get(this);
            Object values = ArgPacker.findMethod(5262824834819276531L, key).invoke(plugins, ArgPacker.pack());
            return (Collection) ArgPacker.findMethod(5262902522590344360L, key).invoke(null, ArgPacker.pack(values));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a ConnectionInfo for a plugin key: the handler's own key gets a ready-made answer
     * from a field, any other key is resolved to a wrapper whose descriptor and state fill a new
     * ConnectionInfo, and an unresolved key yields null.
     */
    @Override
    public ConnectionInfo resolveInstall(ItemKey pluginKey, long key) {
        try {
            long ownKey = key ^ 0x7162a99223a5L;
            long descriptorKey = key ^ 0x1ff8c19b57f0L;
            long stateKey = key ^ 0xa407a5ba93bL;
            long checkKey = key ^ 0xee60563185fL;
            int[] flow = FlowGuard.state();
            // Without a flow state the key object itself is taken as the wrapper, so neither the
            // own-key comparison nor the lookup happens.
            Object found = pluginKey;
            if (flow != null) {
                ItemKey own = (ItemKey) ArgPacker.findMethod(-410733555649484948L, key).invoke(this,
                        ArgPacker.pack((int) (ownKey >>> 32), (int) (ownKey << 32 >>> 48), (short) (ownKey << 48 >>> 48)));
                // pluginKey must be non-null here, since equals is called on it.
                if (found.equals(own)) {
                    Object source = ArgPacker.findField(-410823126578755297L, key).get(this);
                    return (ConnectionInfo) ArgPacker.findMethod(-413266266111185230L, key).invoke(source, ArgPacker.pack(key ^ 0x392660e24078L));
                }
                Object wrappers = ArgPacker.findField(-413297634335003670L, key).get(this);
                // Any other key is resolved through a reflected call on a field of this handler,
                // passing the key as given.
                found = ArgPacker.findMethod(-493408342817791103L, key).invoke(wrappers, ArgPacker.pack(pluginKey));
            }
            ItemWrapper wrapper = (ItemWrapper) found;
            if (wrapper != null) {
                ItemDescriptor itemDescriptor = (ItemDescriptor) ArgPacker.findMethod(-439404814705218535L, key).invoke(wrapper,
                        ArgPacker.pack((int) (descriptorKey >>> 32), (int) (descriptorKey << 32 >>> 48), (short) (descriptorKey << 48 >>> 48)));
                Object state = ArgPacker.findMethod(-437131910388308160L, key).invoke(wrapper,
                        ArgPacker.pack((int) (stateKey >>> 32), (int) (stateKey << 32 >>> 48), (short) (stateKey << 48 >>> 48)));
                boolean flag = (Boolean) ArgPacker.findMethod(-437280475975380999L, key).invoke(state,
                        ArgPacker.pack((int) (checkKey >>> 32), (int) (checkKey << 32 >>> 48), (short) (checkKey << 48 >>> 48)));
                // The fourth constructor argument is fixed at true, while the fifth comes from the
                // state's reflected check.
                return new ConnectionInfo(key ^ 0x235d9661c065L, pluginKey, itemDescriptor, true, flag);
            }
            // A key that resolves to no wrapper yields null rather than an exception.
            return null;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The handler's own plugin is rejected on the full path before any lookup; other keys are
     * resolved to a wrapper whose reflected check gives the answer.
     */
    @Override
    public boolean canUnload(long key, ItemKey pluginKey) {
        try {
            long ownKey = key ^ 0x34679c76525bL;
            int[] flow = FlowGuard.state();
            Object found = pluginKey;
            if (flow != null) {
                ItemKey own = (ItemKey) ArgPacker.findMethod(-8380480904307829102L, key).invoke(this,
                        ArgPacker.pack((int) (ownKey >>> 32), (int) (ownKey << 32 >>> 48), (short) (ownKey << 48 >>> 48)));
                if (found.equals(own)) {
                    return false;
                }
                Object wrappers = ArgPacker.findField(-8377276978841544172L, key).get(this);
                found = ArgPacker.findMethod(-8585749040056642945L, key).invoke(wrappers, ArgPacker.pack(pluginKey));
            }
            ItemWrapper wrapper = (ItemWrapper) found;
            Object result = wrapper;
            if (key > 0L) {
                // An unresolved key on the full path is treated as not unloadable.
                if (flow != null && wrapper == null) {
                    return false;
                }
                // For a positive key the answer comes from the wrapper itself, given a derived
                // key.
                result = ArgPacker.findMethod(-8642178429507596128L, key).invoke(wrapper, ArgPacker.pack(key ^ 0x4b6907b3be35L));
            }
            return (Boolean) result;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Finds dependents of a plugin: the handler's own key reads them through a field of the owner
     * object, any other key through a lookup. With a non-negative key a null result triggers a
     * reflected static call with argument 2 before returning, backing the NotNull promise.
     */
    @Override
    @NotNull
    public Collection getDependents(ItemKey pluginKey, long key) {
        try {
            long ownKey = key ^ 0x3854c5789524L;
            int[] flow = FlowGuard.state();
            RemoteEntityProxy entity;
            Object found = pluginKey;
            if (flow == null) {
                // Without a flow state the key object itself is taken as the entity, with no
                // own-key test or lookup.
                entity = (RemoteEntityProxy) found;
            } else {
                ItemKey own = (ItemKey) ArgPacker.findMethod(5534221593330799085L, key).invoke(this,
                        ArgPacker.pack((int) (ownKey >>> 32), (int) (ownKey << 32 >>> 48), (short) (ownKey << 48 >>> 48)));
                if (found.equals(own)) {
                    Object source = ArgPacker.findField(5534149599937740702L, key).get(this);
                    // The own plugin has no entry of its own in the lookup, so its entity is read
                    // from a field of the owner object.
                    entity = (RemoteEntityProxy) ArgPacker.findField(5708920549413509559L, key).get(source);
                } else {
                    Object wrappers = ArgPacker.findField(5531232656724417899L, key).get(this);
                    found = ArgPacker.findMethod(5739352357704766720L, key).invoke(wrappers, ArgPacker.pack(pluginKey));
                    entity = (RemoteEntityProxy) found;
                }
            }
            Collection dependents;
            Object result = entity;
            // A zero or negative key takes the entity itself as the collection, with no further
            // call.
            if (key <= 0L) {
                dependents = (Collection) result;
            } else if (flow != null && result == null) {
                // An unresolved plugin on the full path gets a list from a no-argument static call
                // instead of a null entity.
                dependents = (List) ArgPacker.findMethod(5721423586987529952L, key).invoke(null, ArgPacker.pack());
            } else {
                result = ArgPacker.findMethod(5713918511942216006L, key).invoke(result, ArgPacker.pack(key ^ 0x795c15fac209L));
                dependents = (Collection) result;
            }
            if (key >= 0L && dependents == null) {
                ArgPacker.findMethod(5534670157529262436L, key).invoke(null, ArgPacker.pack(2));
            }
            return dependents;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides the side effects of unloading a plugin, such as marking, history records, owner
     * updates and notification, and then always ends with the same reflected call on this that
     * builds the returned ConnectionInfo. Every sign test on keyHigh, keyMid and keyLow steers
     * which steps run.
     */
    @Override
    public ConnectionInfo planPluginUnload(ItemKey pluginKey, ItemDescriptor itemDescriptor, int keyHigh, int keyMid,
            short keyLow) {
        try {
            // Five derived keys come from one rebuilt key, so each downstream call gets its own.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long ownKey = key ^ 0x4861935174b2L;
            long pluginIdKey = key ^ 0x866ca028c2cL;
            long notifyKey = key ^ 0x76d58f63126eL;
            long statusKey = key ^ 0x79732ef9e4e3L;
            long updateKey = key ^ 0x65b7350ef841L;
            int[] flow = FlowGuard.state();
            ItemKey own = (ItemKey) ArgPacker.findMethod(-5954901087534272389L, key).invoke(this,
                    ArgPacker.pack((int) (ownKey >>> 32), (int) (ownKey << 32 >>> 48), (short) (ownKey << 48 >>> 48)));
            // Computed once up front; it steers both the choice of target and the marking rules
            // below.
            boolean isOwnPlugin = pluginKey.equals(own);
            Object wrappers = ArgPacker.findField(-5956974783253922563L, key).get(this);
            ItemWrapper wrapper = (ItemWrapper) ArgPacker.findMethod(-5895151736248404842L, key).invoke(wrappers, ArgPacker.pack(pluginKey));
            RemoteEntityProxy target;
            // When the key is the handler's own and the lookup found nothing, the target comes
            // from a field of the owner object, so the own plugin can be handled without a
            // wrapper.
            if (wrapper == null && isOwnPlugin) {
                Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                target = (RemoteEntityProxy) ArgPacker.findField(-5860211385130960863L, key).get(owner);
            } else {
                target = wrapper;
            }
            // Every break out of this block, and its normal end, reaches the same final call; the
            // block only decides which side effects happen first.
            decide:
            {
                // A positive keyMid with no target skips all side effects; when the triple comes
                // from the split shown above, keyMid lies in 0 to 65535, so this holds unless bits
                // 16 to 31 are all zero.
                if (keyMid > 0 && target == null) {
                    break decide;
                }
                boolean resolveByName = itemDescriptor instanceof BundledPluginDescriptor;
                // Bundled descriptors on the full path pass three gates on the owner: a general
                // check, whether the plugin id is known, and a check against the build date.
                // Failing any gate skips the rest; passing all three only runs the notify call and
                // skips status handling.
                if (keyHigh >= 0 && flow != null && keyMid > 0) {
                    if (resolveByName) {
                        Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                        boolean allowed = (Boolean) ArgPacker.findMethod(-5847146172167159333L, key).invoke(owner, ArgPacker.pack(key ^ 0x8d9199cbd61L));
                        if (!allowed) {
                            break decide;
                        }
                        owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                        Object pluginId = ArgPacker.findMethod(-5897501169090663147L, key).invoke(pluginKey, ArgPacker.pack(pluginIdKey));
                        boolean known = (Boolean) ArgPacker.findMethod(-5861427508413855794L, key).invoke(owner, ArgPacker.pack(pluginId));
                        if (!known) {
                            break decide;
                        }
                        owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                        // The running application's build time is converted from Calendar to epoch
                        // milliseconds and wrapped in a Date for this check.
                        boolean compatible = (Boolean) ArgPacker.findMethod(-5859421531167902808L, key).invoke(owner, ArgPacker.pack(target,
                                new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()),
                                key ^ 0x3cdfda008154L));
                        if (!compatible) {
                            break decide;
                        }
                        owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                        ArgPacker.findMethod(-5837928773730175970L, key).invoke(owner, ArgPacker.pack(notifyKey));
                        break decide;
                    }
                    // Descriptors that are not bundled resolve by name only when the key is the
                    // handler's own.
                    resolveByName = isOwnPlugin;
                }
                PluginStatus status;
                // By-name resolution uses the target's name; otherwise the wrapper and descriptor
                // go to a different owner method with a null third argument.
                if (resolveByName) {
                    Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                    Object name = ArgPacker.findMethod(-5839288788789124617L, key).invoke(target, ArgPacker.pack(key ^ 0x407b421888e8L));
                    status = (PluginStatus) ArgPacker.findMethod(-5860053048387409125L, key).invoke(owner,
                            ArgPacker.pack((int) (statusKey >>> 32), name, itemDescriptor, (int) (statusKey << 32 >>> 48), (short) (statusKey << 48 >>> 48)));
                } else {
                    Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                    status = (PluginStatus) ArgPacker.findMethod(-5838894298255144798L, key).invoke(owner,
                            ArgPacker.pack(wrapper, itemDescriptor, null, key ^ 0x7d7913beae5fL));
                }
                // Nothing further happens unless the status applies.
                boolean applies = (Boolean) ArgPacker.findMethod(-5847429362109274662L, key).invoke(status, ArgPacker.pack(key ^ 0x2c8d1a7891a0L));
                if (applies) {
                    ComponentState state = (ComponentState) ArgPacker.findMethod(-5845911854359636910L, key).invoke(itemDescriptor, ArgPacker.pack());
                    // A non-positive keyHigh stops right after the state is read: no marking,
                    // update or notify.
                    if (keyHigh <= 0) {
                        break decide;
                    }
                    if (flow != null) {
                        boolean markTarget = true;
                        // For the own plugin, marking is suppressed when keyMid is negative, or
                        // when the status equals one particular static status and keyLow is
                        // non-negative; with a negative keyLow and a non-null state the plugin id,
                        // state and current time are added to a history object, and marking still
                        // happens.
                        if (isOwnPlugin) {
                            if (keyMid < 0) {
                                markTarget = false;
                            } else if (status == (PluginStatus) ArgPacker.findField(-5850415192577139497L, key).get(null)) {
                                if (keyLow >= 0) {
                                    markTarget = false;
                                } else if (state != null) {
                                    Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                                    Object history = ArgPacker.findField(-5852123750299017882L, key).get(owner);
                                    Object pluginId = ArgPacker.findMethod(-5897501169090663147L, key).invoke(pluginKey, ArgPacker.pack(pluginIdKey));
                                    ArgPacker.findMethod(-5896258534642454178L, key).invoke(history,
                                            ArgPacker.pack(pluginId, key ^ 0xcbf3c2628bbL, state, new Date()));
                                }
                            }
                        }
                        if (markTarget) {
                            // Marks the target with the descriptor and a true flag.
                            ArgPacker.findMethod(-5846576972031868293L, key).invoke(target, ArgPacker.pack(itemDescriptor, key ^ 0x26ec8f32679eL, true));
                        }
                        Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                        // The owner update runs on the full path whether or not the target was
                        // marked.
                        ArgPacker.findMethod(-5852064465228282731L, key).invoke(owner,
                                ArgPacker.pack(true, (int) (updateKey >>> 32), null, (int) (updateKey << 32 >>> 48), (short) (updateKey << 48 >>> 48)));
                    }
                    Object owner = ArgPacker.findField(-5955078635793588728L, key).get(this);
                    // Runs whenever the status applied and keyHigh is positive, even with a null
                    // flow state.
                    ArgPacker.findMethod(-5837928773730175970L, key).invoke(owner, ArgPacker.pack(notifyKey));
                }
            }
            // The result is built by a reflected call on this with the plugin key, so it reflects
            // any state changed above.
            return (ConnectionInfo) ArgPacker.findMethod(-5955725956929977135L, key).invoke(this, ArgPacker.pack(pluginKey, key ^ 0x39033ac35717L));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses a fixed key rather than a caller-supplied one. The name comes from the handler's own
     * name field for its own key, otherwise from the resolved wrapper's descriptor, and finally,
     * on the full path, from a reflected call on the key itself.
     */
    @Override
    public String describePlugin(ItemKey pluginKey) {
        try {
            long key = 18638879496978L;
            long ownKey = key ^ 0x3a6f184740f3L;
            long descriptorKey = key ^ 0x414dcb8eca6dL;
            int[] flow = FlowGuard.state();
            String name = null;
            resolve:
            {
                Object found = pluginKey;
                if (flow != null) {
                    ItemKey own = (ItemKey) ArgPacker.findMethod(-7414469747070696390L, key).invoke(this,
                            ArgPacker.pack((int) (ownKey >>> 32), (int) (ownKey << 32 >>> 48), (short) (ownKey << 48 >>> 48)));
                    if (found.equals(own)) {
                        name = (String) ArgPacker.findField(-7414967674512600740L, key).get(this);
                        // The own plugin's name is read from a field and no lookup happens.
                        break resolve;
                    }
                    Object wrappers = ArgPacker.findField(-7415773887999866692L, key).get(this);
                    found = ArgPacker.findMethod(-7317992378458652457L, key).invoke(wrappers, ArgPacker.pack(pluginKey));
                }
                ItemWrapper wrapper = (ItemWrapper) found;
                // An unresolved key leaves name null, which sends the full path to the fallback
                // below.
                if (flow != null && wrapper == null) {
                    break resolve;
                }
                Object itemDescriptor = ArgPacker.findMethod(-7297883247163980778L, key).invoke(wrapper,
                        ArgPacker.pack((int) (descriptorKey >>> 32), (int) (descriptorKey << 32 >>> 48), (short) (descriptorKey << 48 >>> 48)));
                name = (String) ArgPacker.findMethod(-7297566555171594528L, key).invoke(itemDescriptor, ArgPacker.pack(key ^ 0x47a8b74dee90L));
            }
            // Without a flow state a null name is returned as is.
            if (flow == null || name != null) {
                return name;
            }
            return (String) ArgPacker.findMethod(-7307624779767508271L, key).invoke(pluginKey, ArgPacker.pack(key ^ 0x32419a357275L));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Walks the plugin's dependents in two passes, preparing each and then stopping at the first
     * whose state reports unavailable, and makes sure the owner's reset call and the own-plugin
     * follow-up still run when anything throws.
     */
    @Override
    public void loadDependencies(ItemKey pluginKey, int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long ownKey = key ^ 0x595d7dacf452L;
            long unloadKey = key ^ 0x113ceefd80e0L;
            int[] flow = FlowGuard.state();
            ItemKey own = (ItemKey) ArgPacker.findMethod(3295474109413273755L, key).invoke(this,
                    ArgPacker.pack((int) (ownKey >>> 32), (int) (ownKey << 32 >>> 48), (short) (ownKey << 48 >>> 48)));
            boolean isOwnPlugin = pluginKey.equals(own);
            // Stays true unless the second pass stops under the conditions below; after a normal
            // finish it decides whether the owner's reset call runs.
            boolean resetController = true;
            try {
                Collection dependents = (Collection) ArgPacker.findMethod(3295433323652219336L, key).invoke(this,
                        ArgPacker.pack(pluginKey, key ^ 0x6109b8d46176L));
                Object iterator = ArgPacker.findMethod(3381289132071432669L, key).invoke(dependents, ArgPacker.pack());
                Object hasNextResult = null;
                boolean hasNextKnown;
                // first pass: prepare every dependent, failures are ignored
                prepare:
                while (true) {
                    boolean hasNext = (Boolean) ArgPacker.findMethod(3379586978332365871L, key).invoke(iterator, ArgPacker.pack());
                    Object element = null;
                    boolean exhausted;
                    if (hasNext) {
                        element = ArgPacker.findMethod(3379242881476711773L, key).invoke(iterator, ArgPacker.pack());
                        exhausted = false;
                    } else {
                        exhausted = true;
                    }
                    while (true) {
                        if (!exhausted) {
                            ItemDescriptor dependent = (ItemDescriptor) element;
                            boolean prepared = true;
                            // Each dependent's preparation is tried on its own and any Throwable
                            // is swallowed, so one failing dependent does not stop the others.
                            try {
                                ArgPacker.findMethod(3322217950075797914L, key).invoke(dependent, ArgPacker.pack(key ^ 0x74b3e38395deL));
                            } catch (Throwable ignored) {
                                prepared = false;
                            }
                            // A negative keyLow or a null flow state ends the first pass after the
                            // first successful preparation.
                            if (prepared) {
                                if (keyLow < 0) {
                                    hasNextResult = flow;
                                    hasNextKnown = true;
                                    break prepare;
                                }
                                if (flow == null) {
                                    hasNextKnown = false;
                                    break prepare;
                                }
                            }
                            // With no flow state the current element is the last one handled in
                            // this pass.
                            if (flow == null) {
                                exhausted = true;
                                continue;
                            }
                            // Full path with a non-negative keyLow: return to the outer loop for
                            // the next dependent.
                            break;
                        }
                        // Once the first pass runs out, a fresh iterator over the same collection
                        // starts the second pass from the beginning.
                        Object restarted = ArgPacker.findMethod(3381289132071432669L, key).invoke(dependents, ArgPacker.pack());
                        if (keyHigh < 0) {
                            element = restarted;
                            exhausted = false;
                            continue;
                        }
                        iterator = restarted;
                        hasNextKnown = false;
                        break prepare;
                    }
                }
                // second pass: stop at the first dependent whose state is not available
                while (true) {
                    if (!hasNextKnown) {
                        hasNextResult = ArgPacker.findMethod(3379586978332365871L, key).invoke(iterator, ArgPacker.pack());
                    }
                    hasNextKnown = false;
                    boolean hasNext = (Boolean) hasNextResult;
                    if (!hasNext) {
                        break;
                    }
                    ItemDescriptor dependent = (ItemDescriptor) ArgPacker.findMethod(3379242881476711773L, key).invoke(iterator, ArgPacker.pack());
                    // Each dependent gets a reflected call with a derived key before its state is
                    // read.
                    ArgPacker.findMethod(3331669452163877807L, key).invoke(dependent, ArgPacker.pack(key ^ 0x724d6a11e718L));
                    ComponentState state = (ComponentState) ArgPacker.findMethod(3332442829159634098L, key).invoke(dependent, ArgPacker.pack());
                    // A non-positive keyHigh or a null flow state stops after the first dependent
                    // and suppresses the reset.
                    if (keyHigh <= 0 || flow == null) {
                        resetController = false;
                        break;
                    }
                    // A null state is skipped; only an explicit not-available answer triggers the
                    // reflected call on this for that dependent, and the pass ends there.
                    if (state != null) {
                        boolean available = (Boolean) ArgPacker.findMethod(3371061756722818408L, key).invoke(state, ArgPacker.pack(key ^ 0x41ce868be513L));
                        if (!available) {
                            ArgPacker.findMethod(3295061645084934521L, key).invoke(this, ArgPacker.pack(pluginKey, dependent, (int) (unloadKey >>> 32),
                                    (int) (unloadKey << 32 >>> 48), (short) (unloadKey << 48 >>> 48)));
                            // Zero counts here too: a keyLow of 0 suppresses the reset just as a
                            // negative one does.
                            if (keyLow <= 0) {
                                resetController = false;
                            }
                            break;
                        }
                    }
                }
            } catch (Throwable thrown) {
                // On any failure the owner's reset call runs unconditionally and, for the own
                // plugin with a positive keyMid, the follow-up static call as well; the throwable
                // is then rethrown.
                Object owner = ArgPacker.findField(3295331683145670376L, key).get(this);
                ArgPacker.findMethod(3322411375044228350L, key).invoke(owner, ArgPacker.pack(key ^ 0x67e9619e928eL));
                if (keyMid > 0 && isOwnPlugin) {
                    ArgPacker.findMethod(3295293882939055625L, key).invoke(null, ArgPacker.pack(key ^ 0x67964c53c57dL));
                }
                throw thrown;
            }
            // After a normal finish the same two calls run, but gated by resetController and by
            // the flow state instead.
            if (resetController) {
                Object owner = ArgPacker.findField(3295331683145670376L, key).get(this);
                ArgPacker.findMethod(3322411375044228350L, key).invoke(owner, ArgPacker.pack(key ^ 0x67e9619e928eL));
            }
            if (flow != null && isOwnPlugin) {
                ArgPacker.findMethod(3295293882939055625L, key).invoke(null, ArgPacker.pack(key ^ 0x67964c53c57dL));
            }
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a reflected static step, disables through PluginManagerCore the plugin whose id is held
     * in a static field, then hands saveAndRestart to a reflected Application method with
     * ModalityState.any(), so the disable is requested before the restart is scheduled.
     */
    private static void disablePluginOnStartup(long key) {
        try {
            long startupKey = key ^ 0x1a489cf40f90L;
            ArgPacker.findMethod(-1673118152630220924L, key).invoke(null,
                    ArgPacker.pack((int) (startupKey >>> 32), (int) (startupKey << 32 >>> 48), (short) (startupKey << 48 >>> 48)));
            PluginManagerCore.disablePlugin((PluginId) ArgPacker.findField(-1510074560978306379L, key).get(null));
            Application application = ApplicationManager.getApplication();
            ArgPacker.findMethod(-1489946264988622458L, key).invoke(application,
                    ArgPacker.pack((Runnable) () -> saveAndRestart(application), ModalityState.any()));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides between posting a state-change notification and starting enablement: stored flags
     * and the plugin's status choose the notification, otherwise the startup deferred may be
     * completed and performEnablement is handed to the application executor service.
     */
    @Override
    public void applyEnablement(boolean enable, int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long descriptorKey = key ^ 0x4dbf217ddccfL;
            long statusKey = key ^ 0x1237f4dc38cbL;
            int[] flow = FlowGuard.state();
            statusCheck:
            {
                // The first flag alone enables the status check; on the full path a second flag
                // can stand in for it, and with both clear the status check is skipped.
                boolean shouldNotify = ArgPacker.findField(8174728510182218139L, key).getBoolean(this);
                if (flow != null && !shouldNotify) {
                    shouldNotify = ArgPacker.findField(8174750997118047769L, key).getBoolean(this);
                    if (!shouldNotify) {
                        break statusCheck;
                    }
                }
                Object wrappers = ArgPacker.findField(8174918210993553952L, key).get(this);
                // The wrapper is looked up with a derived key rather than a plugin key.
                ItemWrapper wrapper = (ItemWrapper) ArgPacker.findMethod(8267876191075667972L, key).invoke(wrappers, ArgPacker.pack(key ^ 0x5c72e87a75b9L));
                status:
                {
                    Object descriptorRef = wrapper;
                    // A non-negative keyLow gates the descriptor lookup here, in the role a
                    // positive key plays in isUnloadable.
                    if (keyLow >= 0) {
                        // No wrapper on the full path leaves shouldNotify true from the flags
                        // above.
                        if (flow != null && wrapper == null) {
                            break status;
                        }
                        descriptorRef = ArgPacker.findMethod(8275850169677817638L, key).invoke(wrapper,
                                ArgPacker.pack((int) (descriptorKey >>> 32), (int) (descriptorKey << 32 >>> 48), (short) (descriptorKey << 48 >>> 48)));
                    }
                    ItemDescriptor itemDescriptor = (ItemDescriptor) descriptorRef;
                    PluginStatus pluginStatus;
                    if (keyLow >= 0 && flow != null && itemDescriptor == null) {
                        pluginStatus = (PluginStatus) ArgPacker.findField(8283626241714552827L, key).get(null);
                    } else {
                        Object stateRef = itemDescriptor;
                        if (keyLow >= 0) {
                            stateRef = ArgPacker.findMethod(8284175118285129850L, key).invoke(itemDescriptor, ArgPacker.pack());
                        }
                        ComponentState state = (ComponentState) stateRef;
                        if (state != null) {
                            Object statusSource = ArgPacker.findField(8174918210993553952L, key).get(this);
                            Object name = ArgPacker.findMethod(8277271469909114335L, key).invoke(wrapper, ArgPacker.pack(key ^ 0x2b3f983d54c0L));
                            pluginStatus = (PluginStatus) ArgPacker.findMethod(8251865038458566451L, key).invoke(statusSource,
                                    ArgPacker.pack((int) (statusKey >>> 32), name, itemDescriptor, (int) (statusKey << 32 >>> 48), (short) (statusKey << 48 >>> 48)));
                        } else {
                            pluginStatus = (PluginStatus) ArgPacker.findField(8283626241714552827L, key).get(null);
                        }
                    }
                    boolean applies = (Boolean) ArgPacker.findMethod(8282588919450335730L, key).invoke(pluginStatus, ArgPacker.pack(key ^ 0x47c9c05d4d88L));
                    if (flow != null) {
                        // On the full path the status answer is inverted, so a notification is
                        // posted when the status does not apply.
                        applies = !applies;
                    }
                    shouldNotify = applies;
                }
                // A negative keyLow ends here whatever the outcome, skipping both the notification
                // and the enablement.
                if (keyLow < 0) {
                    return;
                }
                if (shouldNotify) {
                    Application application = ApplicationManager.getApplication();
                    // notifyStateChanged is handed to a reflected Application method, and the
                    // method returns without starting enablement.
                    ArgPacker.findMethod(8259583038939593242L, key).invoke(application, ArgPacker.pack((Runnable) this::notifyStateChanged));
                    return;
                }
            }
            CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
            if (flow == null) {
                return;
            }
            // Completes the startup deferred with false only when enabling and when it has not
            // completed yet.
            if (enable && (keyLow <= 0 || isInitialStart != null) && !isInitialStart.isCompleted()) {
                isInitialStart.complete(false);
            }
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            // performEnablement is passed as a Runnable, capturing enable, to a reflected method
            // on the application executor service.
            ArgPacker.findMethod(8268125372353365782L, key).invoke(appExecutorService, ArgPacker.pack((Runnable) () -> performEnablement(enable)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Loads the candidate modules under a progress object from the controller, deciding along the
     * way whether a restart is needed, and ends with a finishing call on the controller on success
     * and on failure alike.
     */
    private void performEnablement(boolean enable) {
        try {
            long key = 37715073401564L;
            long availabilityKey = key ^ 0x3c5a2cc02e65L;
            long candidatesKey = key ^ 0x2507345fd5ceL;
            long descriptorKey = key ^ 0x73f341c9d3a3L;
            long checkKey = key ^ 0x1b26eb857d75L;
            long pluginIdKey = key ^ 0x3968c59901bfL;
            long restartKey = key ^ 0x2c523f0b6782L;
            long selectionKey = key ^ 0x664bfa092d68L;
            long finishKey = key ^ 0x53303bccbd8dL;
            int[] flow = FlowGuard.state();
            PluginsController owner = (PluginsController) ArgPacker.findField(-9163682607637957753L, key).get(this);
            // every exit except the early return runs the finishing call
            finish:
            {
                // Assigned on both catch paths and used only after the failed block, where the
                // finishing call runs before it is rethrown.
                Throwable failure;
                failed:
                {
                    if (flow != null) {
                        // The progress object comes from the controller and gets one reflected
                        // call before any loading starts.
                        Object progress = ArgPacker.findMethod(-8975337811533235002L, key).invoke(owner, ArgPacker.pack(key ^ 0x9023d74f19dL));
                        ArgPacker.findMethod(-8975281895262638364L, key).invoke(progress, ArgPacker.pack(key ^ 0x3426b6f3f4f4L));
                        try {
                            if (enable) {
                                // When enabling, a reflected availability check comes first; if it
                                // fails the controller is told and the method ends through the
                                // finishing call.
                                boolean available = (Boolean) ArgPacker.findMethod(-9162718065494392933L, key).invoke(null,
                                        ArgPacker.pack((int) (availabilityKey >>> 32), (int) (availabilityKey << 32 >>> 48), (short) (availabilityKey << 48 >>> 48)));
                                if (!available) {
                                    Object current = ArgPacker.findField(-9163682607637957753L, key).get(this);
                                    ArgPacker.findMethod(-8961370701181247660L, key).invoke(current, ArgPacker.pack(key ^ 0x16342e8f7f06L));
                                    if (flow != null) {
                                        break finish;
                                    }
                                }
                            }
                            // Re-read so the steps below use the field's current value rather than
                            // the one read before the checks.
                            owner = (PluginsController) ArgPacker.findField(-9163682607637957753L, key).get(this);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                    try {
                        ItemWrapper self = (ItemWrapper) ArgPacker.findMethod(-8999794714269097565L, key).invoke(owner, ArgPacker.pack(key ^ 0x7786330e841eL));
                        Object candidatesSource = ArgPacker.findField(-9163682607637957753L, key).get(this);
                        // isSupportedModule is passed as the filter, so which modules become
                        // candidates follows its rules.
                        Collection candidates = (Collection) ArgPacker.findMethod(-8987483981097146086L, key).invoke(candidatesSource,
                                ArgPacker.pack(false, (int) (candidatesKey >>> 32), (Predicate<ComponentState>) Flags::isSupportedModule,
                                        (int) (candidatesKey << 32 >>> 48), (short) (candidatesKey << 48 >>> 48)));
                        // Copied into an ArrayList, which the later reflected calls receive
                        // instead of the returned collection.
                        ArrayList list = new ArrayList<>(candidates);
                        boolean selfListed = false;
                        if (self != null) {
                            // selfListed stays false when no self wrapper exists.
                            selfListed = (Boolean) ArgPacker.findMethod(-9162871888746497822L, key).invoke(list, ArgPacker.pack(self));
                        }
                        boolean restart;
                        if (flow == null) {
                            // Without a flow state a listed self alone decides whether to restart.
                            restart = selfListed;
                        } else {
                            boolean restartNeeded = false;
                            evaluate:
                            {
                                // When self exists but is not among the candidates and its
                                // descriptor reports ready, the restart check is skipped.
                                if (!selfListed && self != null) {
                                    Object selfDescriptor = ArgPacker.findMethod(-8973836340520854056L, key).invoke(self,
                                            ArgPacker.pack((int) (descriptorKey >>> 32), (int) (descriptorKey << 32 >>> 48), (short) (descriptorKey << 48 >>> 48)));
                                    boolean ready = (Boolean) ArgPacker.findMethod(-9160524299177652390L, key).invoke(selfDescriptor,
                                            ArgPacker.pack((int) (checkKey >>> 32), (int) (checkKey << 32 >>> 48), (short) (checkKey << 48 >>> 48)));
                                    if (ready) {
                                        break evaluate;
                                    }
                                }
                                // A positive reflected permission check marks a restart as needed;
                                // if self is among the candidates it is also handed to a reflected
                                // call on the list, and its plugin id is disabled through
                                // PluginManagerCore.
                                boolean allowed = (Boolean) ArgPacker.findMethod(-9161869069671587056L, key).invoke(null, ArgPacker.pack(key ^ 0x51c699d901eeL, false));
                                if (allowed) {
                                    restartNeeded = true;
                                    if (selfListed) {
                                        ArgPacker.findMethod(-9162826729978950656L, key).invoke(list, ArgPacker.pack(self));
                                        Object selfDescriptor = ArgPacker.findMethod(-8973836340520854056L, key).invoke(self,
                                                ArgPacker.pack((int) (descriptorKey >>> 32), (int) (descriptorKey << 32 >>> 48), (short) (descriptorKey << 48 >>> 48)));
                                        PluginId id = (PluginId) ArgPacker.findMethod(-8998298618377367664L, key).invoke(selfDescriptor,
                                                ArgPacker.pack((int) (pluginIdKey >>> 32), (int) (pluginIdKey << 32 >>> 48), (short) (pluginIdKey << 48 >>> 48)));
                                        PluginManagerCore.disablePlugin(id);
                                    }
                                }
                            }
                            Object loader = ArgPacker.findField(-9163682607637957753L, key).get(this);
                            // The candidate list goes to the loader; an unsuccessful result also
                            // forces a restart.
                            Object loadResult = ArgPacker.findMethod(-8971958629433483806L, key).invoke(loader, ArgPacker.pack(key ^ 0x2082c6d71269L, list));
                            boolean loaded = (Boolean) ArgPacker.findMethod(-8961472808694270512L, key).invoke(loadResult, ArgPacker.pack());
                            if (!loaded) {
                                restartNeeded = true;
                            }
                            // When a restart is needed and self was listed, a static step runs and
                            // initStaticState is handed to a scheduler on the controller, then the
                            // method finishes without the generic restart below.
                            if (restartNeeded && selfListed) {
                                ArgPacker.findMethod(-9163182583158624362L, key).invoke(null,
                                        ArgPacker.pack((int) (restartKey >>> 32), (int) (restartKey << 32 >>> 48), (short) (restartKey << 48 >>> 48)));
                                Object scheduler = ArgPacker.findField(-9163682607637957753L, key).get(this);
                                ArgPacker.findMethod(-9002961671422808485L, key).invoke(scheduler,
                                        ArgPacker.pack((Runnable) Flags::initStaticState, key ^ 0x1041738821c7L));
                                break finish;
                            }
                            restart = restartNeeded;
                        }
                        // On the full path a restart ends the method here through the finishing
                        // call.
                        if (restart) {
                            Object restarter = ArgPacker.findField(-9163682607637957753L, key).get(this);
                            ArgPacker.findMethod(-8975125333208092330L, key).invoke(restarter, ArgPacker.pack(key ^ 0x5a6666f00447L));
                            if (flow != null) {
                                break finish;
                            }
                        }
                        Object holder = ArgPacker.findField(-9163682607637957753L, key).get(this);
                        Object registry = ArgPacker.findField(-8997320712892934738L, key).get(holder);
                        ItemDescriptor selected = (ItemDescriptor) ArgPacker.findMethod(-8971572788490643839L, key).invoke(registry,
                                ArgPacker.pack((int) (selectionKey >>> 32), (int) (selectionKey << 32 >>> 48), (short) (selectionKey << 48 >>> 48)));
                        // Without a flow state the selected descriptor is read but not used.
                        if (flow == null) {
                            return;
                        }
                        // When a selected descriptor has a state, the controller is notified,
                        // DynamicPaidPluginsService reloads paid plugins, and a final static step
                        // runs, in that order.
                        if (selected != null) {
                            ComponentState state = (ComponentState) ArgPacker.findMethod(-8984568469857551907L, key).invoke(selected, ArgPacker.pack());
                            if (state != null) {
                                Object target = ArgPacker.findField(-9163682607637957753L, key).get(this);
                                ArgPacker.findMethod(-9160622209785973727L, key).invoke(target, ArgPacker.pack(key ^ 0x16bbafad20bbL));
                                DynamicPaidPluginsService.getInstance().loadPaidPlugins();
                                ArgPacker.findMethod(-9160456989656692821L, key).invoke(null, ArgPacker.pack(key ^ 0x245c31ea5d15L));
                            }
                        }
                        break finish;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // The finisher receives a field value of this handler; a saved
                // InvocationTargetException is unwrapped by the outer catch after the rethrow.
                Object finisher = ArgPacker.findField(-9163682607637957753L, key).get(this);
                ArgPacker.findMethod(-8997970221463627748L, key).invoke(finisher, ArgPacker.pack((int) (finishKey >>> 32),
                        ArgPacker.findField(-9162693065287895414L, key).get(this), (int) (finishKey << 32 >>> 48), (short) (finishKey << 48 >>> 48)));
                throw failure;
            }
            // Normal completion: the same finishing call with the same arguments as the failure
            // path.
            Object finisher = ArgPacker.findField(-9163682607637957753L, key).get(this);
            ArgPacker.findMethod(-8997970221463627748L, key).invoke(finisher, ArgPacker.pack((int) (finishKey >>> 32),
                    ArgPacker.findField(-9162693065287895414L, key).get(this), (int) (finishKey << 32 >>> 48), (short) (finishKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Static Runnable target for the scheduler in performEnablement: one reflected static call
     * with a fixed key.
     */
    private static void initStaticState() {
        try {
            long key = 90893907930557L;
            ArgPacker.findMethod(3440455451392698570L, key).invoke(null, ArgPacker.pack(key ^ 0x54bbeb7ff274L));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Filter for enablement candidates. Without a flow state only ApplicationBuildInfo states
     * pass; with one, every other state passes, null included since instanceof is false for null,
     * and ApplicationBuildInfo states pass only when their reflected availability check succeeds.
     */
    private static boolean isSupportedModule(ComponentState state) {
        try {
            long key = 64592375351248L;
            long availabilityKey = key ^ 0x8bc4c6a757fL;
            int[] flow = FlowGuard.state();
            boolean buildInfo = state instanceof ApplicationBuildInfo;
            if (flow == null) {
                return buildInfo;
            }
            if (!buildInfo) {
                return true;
            }
            ApplicationBuildInfo info = (ApplicationBuildInfo) state;
            return (Boolean) ArgPacker.findMethod(-8771848479309107459L, key).invoke(info,
                    ArgPacker.pack((int) (availabilityKey >>> 32), (int) (availabilityKey << 32 >>> 48), (short) (availabilityKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes a derived key and a boolean field's value to a reflected call on a field of this
     * handler; the flag is read when the runnable executes, not when applyEnablement queued it.
     */
    private void notifyStateChanged() {
        try {
            long key = 73247728644045L;
            Object listeners = ArgPacker.findField(-5925206678285492586L, key).get(this);
            ArgPacker.findMethod(-5887838783290137565L, key).invoke(listeners,
                    ArgPacker.pack(key ^ 0x3816fbe0834L, ArgPacker.findField(-5925391720033547601L, key).getBoolean(this)));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runnable target built in disablePluginOnStartup: a single reflected call on the Application
     * with three true flags and an int argument.
     */
    private static void saveAndRestart(Application application) {
        try {
            long key = 81585008990441L;
            ArgPacker.findMethod(-2793876159974924708L, key).invoke(application, ArgPacker.pack(true, true, true, 7));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Never returns normally: every path formats a message and throws. Index 1 or 2 gives an
     * IllegalStateException with a two-argument format; any other index gives an
     * IllegalArgumentException with three arguments, and the constructor's 0 takes those default
     * branches.
     */
    private static void throwLocalizedError(int index) {
        long key = 34897520491506L;
        int[] flow = FlowGuard.state();
        String format;
        switch (index) {
            case 1:
            case 2:
                format = decryptString(911198640 - 3516, 911198640 - 1988, (int) key);
                break;
            default:
                format = decryptString(911198640 - 3515, -911198640 - -17872, (int) key);
                break;
        }
        // With a flow state the array size follows the branch, 2 for indices 1 and 2 and 3
        // otherwise; without one the index itself is used as the size.
        int length = index;
        if (flow != null) {
            switch (index) {
                case 1:
                case 2:
                    length = 2;
                    break;
                default:
                    length = 3;
                    break;
            }
        }
        Object[] formatArgs = new Object[length];
        if (flow != null) {
            switch (index) {
                case 1:
                case 2:
                    formatArgs[0] = decryptString(911198640 - 3510, -911198640 - -5931, (int) key);
                    break;
                default:
                    formatArgs[0] = decryptString(911198640 - 3509, 911198640 - 3035, (int) key);
                    break;
            }
        }
        switch (index) {
            case 1:
                formatArgs[1] = decryptString(911198640 - 3512, 911198640 + 1557, (int) key);
                if (flow == null) {
                    formatArgs[1] = decryptString(911198640 - 3505, 911198640 - 11234, (int) key);
                }
                break;
            case 2:
                formatArgs[1] = decryptString(911198640 - 3505, 911198640 - 11234, (int) key);
                break;
            default:
                formatArgs[1] = decryptString(911198640 - 3511, -911198640 - 2153, (int) key);
                if (flow == null) {
                    formatArgs[1] = decryptString(911198640 - 3512, 911198640 + 1557, (int) key);
                    formatArgs[1] = decryptString(911198640 - 3505, 911198640 - 11234, (int) key);
                }
                break;
        }
        switch (index) {
            case 1:
            case 2:
                break;
            default:
                formatArgs[2] = decryptString(911198640 - 3506, -911198640 - 7372, (int) key);
                break;
        }
        // String.format fills the chosen pattern; every argument is a table string, so the message
        // depends only on the index and on whether a flow state exists.
        String message = String.format(format, formatArgs);
        RuntimeException error;
        switch (index) {
            case 1:
            case 2:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        throw error;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decryptString(int encodedIndex, int encodedSeed, int key) {
        // Only the low 16 bits are kept, and the result must fall inside the 14-entry table, so
        // each call site's first argument is tied to the key it passes.
        int index = (encodedIndex ^ key ^ 0x4001) & 0xffff;
        // Each slot is decoded on first request only; later calls return the cached interned
        // string.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // The first character's low byte, read before it is itself decoded, picks an offset
            // from a 256-way table; every byte value has a case, the last through default.
            switch (chars[0] & 0xff) {
                case 0: offset = 2; break;
                case 1: offset = 236; break;
                case 2: offset = 94; break;
                case 3: offset = 158; break;
                case 4: offset = 141; break;
                case 5: offset = 7; break;
                case 6: offset = 46; break;
                case 7: offset = 222; break;
                case 8: offset = 23; break;
                case 9: offset = 214; break;
                case 10: offset = 127; break;
                case 11: offset = 68; break;
                case 12: offset = 12; break;
                case 13: offset = 166; break;
                case 14: offset = 58; break;
                case 15: offset = 33; break;
                case 16: offset = 43; break;
                case 17: offset = 146; break;
                case 18: offset = 148; break;
                case 19: offset = 50; break;
                case 20: offset = 201; break;
                case 21: offset = 14; break;
                case 22: offset = 106; break;
                case 23: offset = 42; break;
                case 24: offset = 151; break;
                case 25: offset = 56; break;
                case 26: offset = 36; break;
                case 27: offset = 67; break;
                case 28: offset = 21; break;
                case 29: offset = 255; break;
                case 30: offset = 145; break;
                case 31: offset = 177; break;
                case 32: offset = 220; break;
                case 33: offset = 246; break;
                case 34: offset = 242; break;
                case 35: offset = 8; break;
                case 36: offset = 26; break;
                case 37: offset = 66; break;
                case 38: offset = 103; break;
                case 39: offset = 61; break;
                case 40: offset = 20; break;
                case 41: offset = 4; break;
                case 42: offset = 249; break;
                case 43: offset = 75; break;
                case 44: offset = 171; break;
                case 45: offset = 217; break;
                case 46: offset = 199; break;
                case 47: offset = 196; break;
                case 48: offset = 83; break;
                case 49: offset = 111; break;
                case 50: offset = 74; break;
                case 51: offset = 119; break;
                case 52: offset = 39; break;
                case 53: offset = 104; break;
                case 54: offset = 130; break;
                case 55: offset = 37; break;
                case 56: offset = 191; break;
                case 57: offset = 18; break;
                case 58: offset = 135; break;
                case 59: offset = 109; break;
                case 60: offset = 11; break;
                case 61: offset = 82; break;
                case 62: offset = 229; break;
                case 63: offset = 209; break;
                case 64: offset = 47; break;
                case 65: offset = 34; break;
                case 66: offset = 62; break;
                case 67: offset = 92; break;
                case 68: offset = 212; break;
                case 69: offset = 160; break;
                case 70: offset = 1; break;
                case 71: offset = 13; break;
                case 72: offset = 136; break;
                case 73: offset = 144; break;
                case 74: offset = 215; break;
                case 75: offset = 35; break;
                case 76: offset = 27; break;
                case 77: offset = 147; break;
                case 78: offset = 184; break;
                case 79: offset = 0; break;
                case 80: offset = 244; break;
                case 81: offset = 80; break;
                case 82: offset = 153; break;
                case 83: offset = 85; break;
                case 84: offset = 81; break;
                case 85: offset = 167; break;
                case 86: offset = 224; break;
                case 87: offset = 194; break;
                case 88: offset = 65; break;
                case 89: offset = 218; break;
                case 90: offset = 57; break;
                case 91: offset = 238; break;
                case 92: offset = 164; break;
                case 93: offset = 169; break;
                case 94: offset = 235; break;
                case 95: offset = 120; break;
                case 96: offset = 5; break;
                case 97: offset = 129; break;
                case 98: offset = 102; break;
                case 99: offset = 232; break;
                case 100: offset = 17; break;
                case 101: offset = 227; break;
                case 102: offset = 140; break;
                case 103: offset = 203; break;
                case 104: offset = 32; break;
                case 105: offset = 121; break;
                case 106: offset = 113; break;
                case 107: offset = 116; break;
                case 108: offset = 178; break;
                case 109: offset = 175; break;
                case 110: offset = 78; break;
                case 111: offset = 221; break;
                case 112: offset = 72; break;
                case 113: offset = 87; break;
                case 114: offset = 59; break;
                case 115: offset = 252; break;
                case 116: offset = 51; break;
                case 117: offset = 48; break;
                case 118: offset = 241; break;
                case 119: offset = 253; break;
                case 120: offset = 40; break;
                case 121: offset = 186; break;
                case 122: offset = 24; break;
                case 123: offset = 71; break;
                case 124: offset = 138; break;
                case 125: offset = 16; break;
                case 126: offset = 110; break;
                case 127: offset = 84; break;
                case 128: offset = 233; break;
                case 129: offset = 254; break;
                case 130: offset = 90; break;
                case 131: offset = 211; break;
                case 132: offset = 89; break;
                case 133: offset = 54; break;
                case 134: offset = 231; break;
                case 135: offset = 165; break;
                case 136: offset = 76; break;
                case 137: offset = 123; break;
                case 138: offset = 125; break;
                case 139: offset = 237; break;
                case 140: offset = 150; break;
                case 141: offset = 44; break;
                case 142: offset = 88; break;
                case 143: offset = 64; break;
                case 144: offset = 245; break;
                case 145: offset = 70; break;
                case 146: offset = 132; break;
                case 147: offset = 45; break;
                case 148: offset = 234; break;
                case 149: offset = 53; break;
                case 150: offset = 243; break;
                case 151: offset = 247; break;
                case 152: offset = 192; break;
                case 153: offset = 154; break;
                case 154: offset = 93; break;
                case 155: offset = 6; break;
                case 156: offset = 41; break;
                case 157: offset = 38; break;
                case 158: offset = 91; break;
                case 159: offset = 176; break;
                case 160: offset = 219; break;
                case 161: offset = 251; break;
                case 162: offset = 30; break;
                case 163: offset = 155; break;
                case 164: offset = 225; break;
                case 165: offset = 159; break;
                case 166: offset = 105; break;
                case 167: offset = 239; break;
                case 168: offset = 216; break;
                case 169: offset = 179; break;
                case 170: offset = 100; break;
                case 171: offset = 163; break;
                case 172: offset = 29; break;
                case 173: offset = 55; break;
                case 174: offset = 101; break;
                case 175: offset = 230; break;
                case 176: offset = 213; break;
                case 177: offset = 133; break;
                case 178: offset = 22; break;
                case 179: offset = 174; break;
                case 180: offset = 206; break;
                case 181: offset = 170; break;
                case 182: offset = 193; break;
                case 183: offset = 208; break;
                case 184: offset = 197; break;
                case 185: offset = 10; break;
                case 186: offset = 226; break;
                case 187: offset = 204; break;
                case 188: offset = 128; break;
                case 189: offset = 195; break;
                case 190: offset = 180; break;
                case 191: offset = 139; break;
                case 192: offset = 205; break;
                case 193: offset = 86; break;
                case 194: offset = 69; break;
                case 195: offset = 9; break;
                case 196: offset = 200; break;
                case 197: offset = 187; break;
                case 198: offset = 152; break;
                case 199: offset = 117; break;
                case 200: offset = 126; break;
                case 201: offset = 31; break;
                case 202: offset = 52; break;
                case 203: offset = 108; break;
                case 204: offset = 99; break;
                case 205: offset = 182; break;
                case 206: offset = 223; break;
                case 207: offset = 207; break;
                case 208: offset = 98; break;
                case 209: offset = 248; break;
                case 210: offset = 25; break;
                case 211: offset = 240; break;
                case 212: offset = 73; break;
                case 213: offset = 143; break;
                case 214: offset = 183; break;
                case 215: offset = 115; break;
                case 216: offset = 19; break;
                case 217: offset = 131; break;
                case 218: offset = 134; break;
                case 219: offset = 189; break;
                case 220: offset = 97; break;
                case 221: offset = 124; break;
                case 222: offset = 95; break;
                case 223: offset = 60; break;
                case 224: offset = 157; break;
                case 225: offset = 49; break;
                case 226: offset = 202; break;
                case 227: offset = 188; break;
                case 228: offset = 228; break;
                case 229: offset = 149; break;
                case 230: offset = 28; break;
                case 231: offset = 96; break;
                case 232: offset = 168; break;
                case 233: offset = 181; break;
                case 234: offset = 142; break;
                case 235: offset = 112; break;
                case 236: offset = 172; break;
                case 237: offset = 3; break;
                case 238: offset = 114; break;
                case 239: offset = 118; break;
                case 240: offset = 107; break;
                case 241: offset = 161; break;
                case 242: offset = 122; break;
                case 243: offset = 210; break;
                case 244: offset = 79; break;
                case 245: offset = 173; break;
                case 246: offset = 185; break;
                case 247: offset = 15; break;
                case 248: offset = 77; break;
                case 249: offset = 156; break;
                case 250: offset = 63; break;
                case 251: offset = 250; break;
                case 252: offset = 162; break;
                case 253: offset = 198; break;
                case 254: offset = 190; break;
                default: offset = 137; break;
            }
            // The second argument XORed with the key seeds two byte-wide keys, one for even
            // positions and one for odd.
            int seed = encodedSeed ^ key;
            // Subtraction modulo 256: a seed low byte of 16 with offset 20 gives -4, corrected to
            // 252, so the key stays in 0 to 255.
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte of the seed, minus the same offset, keys the odd positions.
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each running key is updated from the character it just produced, so characters must
            // be processed left to right, and a change at one position alters every later position
            // of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The key is rotated right by three within a byte and then XORed with the
                    // decoded character; for example 9 rotates to 33 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned before caching, so repeated lookups of one slot return the same instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the inferred type T lets a checked throwable pass the compiler; callers
        // write throw rethrow(...) so the compiler also sees that control does not continue.
        throw (T) thrown;
    }
}

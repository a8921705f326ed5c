/*
 * Builds account, license and service-configuration records for JBAccountInfoService from values
 * returned by methods that ArgPacker.findMethod resolves from a constant and a long key, each
 * called through invoke. Every reader wraps its body so that any throwable leaves unchanged
 * through rethrow; the one exception is readStringValue, which turns an IOException into null. A
 * long key is often passed as three parts: the high 32 bits as an int, the next 16 bits as an int
 * and the low 16 bits as a short. readLicenseList and readLicense rebuild the long from those
 * parts. Error messages and prefixes come from decodeString, which decodes entries of a table
 * filled by the static initializer and caches them.
 */
package com.intellij.account;

import com.intellij.ide.coroutines.ApplicationService;
import com.intellij.ide.inproduct.ConsentHolder;
import com.intellij.ide.buildinfo.ComponentLookup;
import com.intellij.ide.buildinfo.EntryIndex;
import com.intellij.ide.buildinfo.LicensedAssetResponse;
import com.intellij.ide.buildinfo.ValueExtractor;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.rpc.ConfigEntry;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountHelper {

    /**
     * Shared mutable array exposed through setStrings and getStrings; the static initializer sets
     * it to a fresh three-element array, and the setter stores the caller's array itself.
     */
    private static String[] strings;

    /**
     * Encoded entries filled once by the static initializer; decodeString reads them by slot, so a
     * slot outside 0 to 22 would fail with an index exception.
     */
    private static final String[] encodedStrings;

    /**
     * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Per-string starting shift, indexed by the low byte of the first encoded char.
    private static final int[] SHIFT_TABLE = {
        13, 11, 182, 164, 93, 241, 152, 161, 232, 46,
        228, 150, 255, 165, 208, 168, 9, 52, 90, 225,
        214, 105, 197, 213, 53, 219, 139, 3, 98, 227,
        247, 33, 147, 5, 79, 248, 196, 130, 64, 186,
        234, 113, 44, 170, 194, 31, 32, 166, 183, 59,
        41, 17, 195, 29, 124, 146, 96, 119, 156, 253,
        242, 0, 167, 1, 236, 233, 134, 215, 58, 43,
        107, 216, 243, 143, 171, 50, 85, 86, 173, 198,
        222, 229, 108, 91, 205, 246, 42, 7, 211, 83,
        110, 157, 66, 103, 193, 55, 82, 4, 70, 62,
        71, 49, 126, 245, 175, 204, 38, 115, 240, 60,
        84, 56, 153, 2, 199, 118, 65, 174, 155, 160,
        27, 15, 116, 137, 63, 131, 223, 94, 235, 159,
        92, 100, 14, 244, 184, 69, 169, 10, 191, 18,
        179, 104, 12, 226, 220, 80, 254, 34, 87, 136,
        251, 212, 120, 129, 140, 101, 217, 231, 190, 162,
        172, 36, 73, 207, 88, 72, 89, 187, 176, 133,
        200, 121, 127, 106, 237, 114, 151, 77, 158, 249,
        144, 47, 145, 230, 202, 39, 68, 76, 185, 57,
        178, 210, 181, 61, 112, 21, 22, 109, 48, 16,
        54, 128, 117, 135, 125, 20, 192, 45, 224, 221,
        30, 25, 23, 75, 67, 201, 163, 206, 78, 19,
        28, 111, 149, 97, 252, 24, 209, 40, 138, 123,
        239, 180, 81, 99, 148, 102, 141, 8, 132, 203,
        122, 95, 35, 218, 250, 188, 51, 26, 177, 37,
        142, 74, 6, 154, 189, 238
    };

    // Decodes the two packed string blobs into the encoded string table.
    static {
        // The table size must match the number of chunks the two blobs yield, or table[count++]
        // overflows.
        String[] table = new String[23];
        int count = 0;
        setStrings(new String[3]);
        String blob = "";
        int blobLength = blob
            .length();
        // The first chunk length is fixed; each later length is read from the character that
        // follows the previous chunk.
        int chunkLength = 6;
        // Starts at -1 because the loop increments position before each substring, so the first
        // chunk begins at 0.
        int position = -1;
        int key = 114;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                // The mask cycles through seven values by position within the chunk, and it is
                // combined with the blob's key, so the same character decodes differently at
                // different offsets.
                switch (j % 7) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 107;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            }
            // Interning lets equal decoded chunks share one String instance.
            table[count++] = new String(chars).intern();
            // After this step position points at the length character for the next chunk, which
            // the following branch reads.
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
            } else if (!lastBlob) {
                blob = "";
                blobLength = blob
                    .length();
                chunkLength = 30;
                position = -1;
                key = 74;
                lastBlob = true;
            } else {
                break;
            }
        }
        encodedStrings = table;
        decodedStrings = new String[23];
    }

    /**
     * Returns null when getValue is null or the first string read from it is null; otherwise it
     * reads three more strings and builds the account data. Each extra argument is getKey XORed
     * with a different constant, and the last one is split into the int, int, short form.
     */
    @Nullable
    public static JBAccountInfoService.JBAData readAccountData(@Nullable long getKey, @Nullable ConsentHolder getValue) {
        try {
            if (getValue == null) {
                return null;
            }
            String string = (String) invoke(ArgPacker.findMethod(3119150224872965853L, getKey), getValue,
                ArgPacker.pack());
            if (string == null) {
                return null;
            }
            String string2 = (String) invoke(ArgPacker.findMethod(3128940589889070146L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x228bd9655092L));
            String string3 = (String) invoke(ArgPacker.findMethod(2942822324231237250L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x58fc80b11fe1L));
            long l = getKey ^ 0x48e80680e771L;
            String string4 = (String) invoke(ArgPacker.findMethod(3133537655781209399L, getKey), getValue,
                ArgPacker.pack((int) (l >>> 32),
                    (int) (l << 32 >>> 48), (short) (int) (l << 48 >>> 48)));
            return new JBAccountInfoService.JBAData(string, string2, string3, string4);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.LicenseListResult.LicenseList readLicenseList(@NotNull int getKey,
        @NotNull EntryIndex getValue, int i, short j) {
        try {
            // Rebuilds the long from its three parts. For example, the parts 0x1234, 0x5678 and
            // (short) 0x9ABC give 0x123456789ABC. The <<48 >>>32 and <<48 >>>48 shifts drop the
            // sign extension of i and j, so a negative short such as 0x9ABC still fills only the
            // low 16 bits.
            long l = (long) getKey << 32 | (long) i << 48 >>> 32 | (long) j << 48 >>> 48;
            List<LicensedAssetResponse> list = (List<LicensedAssetResponse>) invoke(
                ArgPacker.findMethod(3672907247705115634L, l), getValue, ArgPacker.pack());
            // The lambda cannot throw checked exceptions, so it passes failures out through
            // rethrow inside itself.
            List<JBAccountInfoService.JbaLicense> list2 = ContainerUtil.map(list, asset -> {
                try {
                    // Each element uses a fixed key rather than the caller's key. Because the
                    // target is null, the resolved method is called as a static method.
                    long l2 = 115757534702089L;
                    long l3 = l2 ^ 0x497f8f0cdbeL;
                    return (JBAccountInfoService.JbaLicense) invoke(ArgPacker.findMethod(7611348795580560180L, l2), null,
                        ArgPacker.pack(asset, (int) (l3 >>> 32),
                            (int) (l3 << 32 >>> 48), (short) (int) (l3 << 48 >>> 48)));
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            return new JBAccountInfoService.LicenseListResult.LicenseList(list2);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds one license record from an asset. The values come in this order: two strings, then
     * the kind, licensee type and pack from static resolvers that take the asset, then a string
     * and a date. Each call uses the rebuilt long XORed with its own constant.
     */
    @NotNull
    public static JBAccountInfoService.JbaLicense readLicense(@NotNull LicensedAssetResponse getKey, int getValue, int i,
        short j) {
        try {
            long l = (long) getValue << 32 | (long) i << 48 >>> 32 | (long) j << 48 >>> 48;
            String string = (String) invoke(ArgPacker.findMethod(-6493585918181434983L, l), getKey,
                ArgPacker.pack(l ^ 0x3cc13960e457L));
            String string2 = (String) invoke(ArgPacker.findMethod(-6451136424335071435L, l), getKey,
                ArgPacker.pack(l ^ 0x275287c282caL));
            JBAccountInfoService.LicenseKind licenseKind = (JBAccountInfoService.LicenseKind) invoke(
                ArgPacker.findMethod(-6624457692313174419L, l), null, ArgPacker.pack(l ^ 0x724facea5af3L, getKey));
            JBAccountInfoService.LicenseeType licenseeType = (JBAccountInfoService.LicenseeType) invoke(
                ArgPacker.findMethod(-6624290548032340422L, l), null, ArgPacker.pack(l ^ 0x722db91bf763L, getKey));
            JBAccountInfoService.LicensePack licensePack = (JBAccountInfoService.LicensePack) invoke(
                ArgPacker.findMethod(-6624303918703636239L, l), null, ArgPacker.pack(l ^ 0x3b1717549854L, getKey));
            long l2 = l ^ 0x4f5fd8fd0328L;
            String string3 = (String) invoke(ArgPacker.findMethod(-6473675378323290815L, l), getKey,
                ArgPacker.pack((int) (l2 >>> 32),
                    (int) (l2 << 32 >>> 48), (short) (int) (l2 << 48 >>> 48)));
            long l3 = l ^ 0xf7fb4b5b05aL;
            Date date = (Date) invoke(ArgPacker.findMethod(-6504791342711601033L, l), getKey,
                ArgPacker.pack((int) (l3 >>> 32),
                    (int) (l3 << 32 >>> 48), (short) (int) (l3 << 48 >>> 48)));
            // A missing date becomes a null Instant instead of failing on toInstant.
            Instant instant1 = date == null ? null : date.toInstant();
            return new JBAccountInfoService.JbaLicense(string, string2, licenseKind, licenseeType, licensePack, string3,
                instant1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks are made in order and the first true result wins, so an asset matching several checks
     * takes the earliest pack. NONE is the fallback when none match.
     */
    @NotNull
    private static JBAccountInfoService.LicensePack readLicensePack(@NotNull long getKey,
        @NotNull LicensedAssetResponse getValue) {
        try {
            JBAccountInfoService.LicensePack licensePack;
            // Each result is unboxed from Boolean, so a resolved method returning null would throw
            // NullPointerException here.
            if ((Boolean) invoke(ArgPacker.findMethod(4342628863202129595L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x24576ec0d926L))) {
                licensePack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
            } else if ((Boolean) invoke(ArgPacker.findMethod(4342811308152960557L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x29af76fa8905L))) {
                licensePack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            } else if ((Boolean) invoke(ArgPacker.findMethod(4342780913479002449L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x35380473d83bL))) {
                licensePack = JBAccountInfoService.LicensePack.STUDENT;
            } else {
                licensePack = JBAccountInfoService.LicensePack.NONE;
            }
            return licensePack;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tests run in order with the first match winning; two separate checks both yield INDIVIDUAL,
     * and UNKNOWN is the fallback.
     */
    @NotNull
    private static JBAccountInfoService.LicenseeType readLicenseeType(@NotNull long getKey,
        @NotNull LicensedAssetResponse getValue) {
        try {
            JBAccountInfoService.LicenseeType licenseeType;
            if ((Boolean) invoke(ArgPacker.findMethod(6015716981185385859L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x7738840d305aL))) {
                licenseeType = JBAccountInfoService.LicenseeType.COMPANY;
            } else if ((Boolean) invoke(ArgPacker.findMethod(6015823829299659632L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x1d272ab1d2d5L))) {
                licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            } else if ((Boolean) invoke(ArgPacker.findMethod(6015873055880044006L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x2be915a64215L))) {
                licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            } else if ((Boolean) invoke(ArgPacker.findMethod(6015927838636519100L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x6e388148ad4dL))) {
                licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
            } else if ((Boolean) invoke(ArgPacker.findMethod(6016033921548076399L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x86fd1c6a88bL))) {
                licenseeType = JBAccountInfoService.LicenseeType.CLASSROOM;
            } else {
                licenseeType = JBAccountInfoService.LicenseeType.UNKNOWN;
            }
            return licenseeType;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only a ComponentLookup asset provides a value to test; any other asset is tested with an
     * empty value. The TRIAL prefix is checked before the FREE prefix, so a value starting with
     * both is TRIAL. Anything matching neither prefix is STANDARD.
     */
    @NotNull
    private static JBAccountInfoService.LicenseKind readLicenseKind(@NotNull long getKey,
        @NotNull LicensedAssetResponse getValue) {
        try {
            String string;
            if (getValue instanceof ComponentLookup) {
                Object component = invoke(ArgPacker.findMethod(-270688491591069659L, getKey), (ComponentLookup) getValue,
                    ArgPacker.pack(getKey ^ 0x4d3d4d8e78c7L));
                // String.valueOf turns a null result into the text "null" rather than failing, so
                // the prefix tests below always receive a non-null string.
                string = String.valueOf(invoke(ArgPacker.findMethod(-270636345027645344L, getKey), component,
                    ArgPacker.pack(getKey ^ 0x696807fa66d7L, new ValueExtractor())));
            } else {
                string = "";
            }
            if (string.startsWith(decodeString(1297702448, -1297683344, (int) getKey))) {
                return JBAccountInfoService.LicenseKind.TRIAL;
            }
            if (string.startsWith(decodeString(1297702449, 1297688977, (int) getKey))) {
                return JBAccountInfoService.LicenseKind.FREE;
            }
            return JBAccountInfoService.LicenseKind.STANDARD;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads three strings and a source object through static resolved calls, then asks the source
     * for its config entries and maps each entry to an OAuth provider. The IOException in the
     * signature can reach callers because rethrow passes checked exceptions through unchanged.
     */
    @NotNull
    public static JBAccountInfoService.JbaServiceConfiguration readServiceConfiguration(long getKey) throws IOException {
        try {
            long l = getKey ^ 0x746b73b74fb9L;
            String string = (String) invoke(ArgPacker.findMethod(6534715919291703550L, getKey), null,
                ArgPacker.pack((int) (l >>> 32),
                    (int) (l << 32 >>> 48), (short) (int) (l << 48 >>> 48)));
            String string2 = (String) invoke(ArgPacker.findMethod(6585032602659078506L, getKey), null,
                ArgPacker.pack(getKey ^ 0x7ace7a6e9d2eL));
            String string3 = (String) invoke(ArgPacker.findMethod(6526647264452358716L, getKey), null,
                ArgPacker.pack(getKey ^ 0x60df21644864L));
            long l2 = getKey ^ 0x6e67f6e43aa2L;
            Object source = invoke(ArgPacker.findMethod(6600473890897147749L, getKey), null,
                ArgPacker.pack((int) (l2 >>> 32),
                    (int) (l2 << 32 >>> 48), (short) (int) (l2 << 48 >>> 48)));
            List<ConfigEntry> list = (List<ConfigEntry>) invoke(ArgPacker.findMethod(6490073094149441529L, getKey),
                source, ArgPacker.pack(getKey ^ 0x51f948b9a67L));
            // Each entry goes through readOAuthProvider, which uses its own fixed key instead of
            // this method's getKey.
            List<JBAccountInfoService.JbaOAuthProvider> list2 = ContainerUtil.map(list,
                entry -> readOAuthProvider(entry));
            return new JBAccountInfoService.JbaServiceConfiguration(string, string2, string3, list2);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses a fixed key for every entry. The four strings are read with a plain XORed long, the
     * split int, int, short form, a second XORed long and a second split form, in that order.
     */
    @NotNull
    private static JBAccountInfoService.JbaOAuthProvider readOAuthProvider(@NotNull ConfigEntry getValue) {
        try {
            long getKey = 138334199260944L;
            long l = getKey ^ 0x2699882f48c4L;
            long l2 = getKey ^ 0x68e7cce90d92L;
            // These three values are the split form of l2 that the second call expects.
            int i = (int) (l2 >>> 32);
            int i2 = (int) (l2 << 32 >>> 48);
            int i3 = (int) (l2 << 48 >>> 48);
            String string = (String) invoke(ArgPacker.findMethod(-6620931757942185257L,
                getKey), getValue, ArgPacker.pack(l));
            String string2 = (String) invoke(ArgPacker.findMethod(-6590676603282249497L, getKey), getValue,
                ArgPacker.pack(i, i2, (short) i3));
            String string3 = (String) invoke(ArgPacker.findMethod(-6590551118565660610L, getKey), getValue,
                ArgPacker.pack(getKey ^ 0x7c73772c6a70L));
            long l3 = getKey ^ 0x903cc80c252L;
            String string4 = (String) invoke(ArgPacker.findMethod(-6590509269478190444L, getKey), getValue,
                ArgPacker.pack((int) (l3 >>> 32),
                    (int) (l3 << 32 >>> 48), (short) (int) (l3 << 48 >>> 48)));
            return new JBAccountInfoService.JbaOAuthProvider(string, string2, string3, string4);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only an IOException thrown by the resolved method turns into null; any other throwable still
     * leaves through rethrow.
     */
    @Nullable
    private static String readStringValue(long getKey) {
        try {
            long l = getKey ^ 0x1d83467459a3L;
            // This inner catch can see an IOException because invoke unwraps
            // InvocationTargetException and throws the target's own exception.
            try {
                return (String) invoke(ArgPacker.findMethod(1367233873979871794L, getKey), null,
                    ArgPacker.pack(l));
            } catch (IOException iOException) {
                return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Does nothing when no Application exists yet. Otherwise it gets the message bus from the
     * application through a resolved call and notifies AuthStateListener subscribers
     * synchronously, passing getKey as is, null included.
     */
    public static void publishAuthState(@Nullable JBAccountInfoService.JBAData getKey, long getValue) {
        try {
            Application application = ApplicationManager.getApplication();
            if (application == null) {
                return;
            }
            MessageBus bus = (MessageBus) invoke(ArgPacker.findMethod(8935318402195894521L, getValue), application,
                ArgPacker.pack());
            ((JBAccountInfoService.AuthStateListener) bus.syncPublisher(
                JBAccountInfoService.AuthStateListener.TOPIC)).authStateChanged(getKey);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fails with IllegalStateException and a decoded message when the first resolved check returns
     * false. Otherwise it returns the ApplicationService given by the second call, keyed by a
     * different XOR of getKey.
     */
    @NotNull
    public static ApplicationService getSessionContext(long getKey) {
        try {
            long l = getKey ^ 0x254e431692b3L;
            long l2 = getKey ^ 0x6c5738dd123cL;
            if (!((Boolean) invoke(ArgPacker.findMethod(504368284160137783L, getKey), null,
                ArgPacker.pack(l)))) {
                throw new IllegalStateException(decodeString(-1294949289, 1294958157, (int) getKey));
            }
            return (ApplicationService) invoke(ArgPacker.findMethod(456092518913528952L, getKey), null,
                ArgPacker.pack(l2));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Accepts only letters, digits and underscores, using Character.isLetterOrDigit, so non-ASCII
     * letters and digits also pass and an empty string passes. For example "a_b1" passes, while
     * "a-b" throws at the hyphen with the decoded prefix followed by the whole value.
     */
    public static void checkIdentifier(@NotNull String getValue, long getKey) {
        char[] charArray = getValue.toCharArray();
        for (char c : charArray) {
            if (c != '_' && !Character.isLetterOrDigit(c)) {
                throw new IllegalArgumentException(
                    decodeString(1949948085, 1949946278, (int) getKey) + getValue);
            }
        }
    }

    public static void setStrings(String[] values) {
        strings = values;
    }

    public static String[] getStrings() {
        return strings;
    }

    // Calls a method resolved from the method table, rethrowing whatever the target throws.
    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        // A null target is used for static resolved methods. Unwrapping the target exception lets
        // callers catch the real exception type, such as IOException in readStringValue.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Decodes and caches an entry of the string table; the slot and the rolling xor keys derive from the arguments.
    private static String decodeString(int index, int seed, int key) {
        // Only the low 16 bits of the combined value select the slot, and the slot must fall
        // within the 23-entry tables.
        int slot = (index ^ key ^ 0xffffa374) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            // The first encoded character picks the starting shift; masking to its low byte keeps
            // the index within 0 to 255.
            int shift = SHIFT_TABLE[chars[0] & 0xff];
            int mixed = seed ^ key;
            // The shift is subtracted and then wrapped into 0 to 255. For example, a low byte of
            // 10 with a shift of 13 gives -3, which becomes 253.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                // Even and odd positions each keep their own rolling key. After each character the
                // key is rotated right by three bits within a byte and XORed with the just-decoded
                // character. For example, 0x81 rotates to 0x30 before that XOR.
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown
     * unwrapped without a throws clause. The method never returns normally, and its
     * RuntimeException return type lets callers write throw rethrow(x) to end a branch.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

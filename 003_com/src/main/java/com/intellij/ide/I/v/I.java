/*
 * Reads values from a source object in the constructor, stores them in final fields, and returns
 * them through the overridden accessors of l, along with a record checker built by Z(). Every call
 * on another object goes through ArgPacker: a numeric id and a long key locate a Method or Field,
 * the arguments are packed into an Object[], and the call is made by reflection with
 * InvocationTargetException unwrapped so the real failure propagates. Keys are made by XORing the
 * caller's long with constants, or by packing an int, an int and a short into one long. Text comes
 * from decrypt, which relies on the tables the static initializer fills, and failures are rethrown
 * unchecked through rethrow$.
 */
package com.intellij.ide.I.v;

import com.intellij.ide.I.F;
import com.intellij.ide.I.Z.I4;
import com.intellij.ide.I.Z.I7;
import com.intellij.ide.I.Z.IF;
import com.intellij.ide.I.Z.IJ;
import com.intellij.ide.I.Z.IM;
import com.intellij.ide.I.Z.Ip;
import com.intellij.ide.I.Z.Ix;
import com.intellij.ide.I.Z.Iy;
import com.intellij.ide.I.Z.Z7;
import com.intellij.ide.I.Z.Zb;
import com.intellij.ide.buildinfo.ApplicationBuildInfo;
import com.intellij.ide.I.Z.Zz;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.I.l;
import com.intellij.ide.plugins.PluginManagerCore;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All instance fields are final and set once in the constructor, so an instance is read-only once
 * built. The accessors below reach those fields through ArgPacker.findField by key instead of by
 * name, so which field a method returns follows from the cast or typed getter it uses.
 */
public final class I implements l {
    /**
     * Built at the start of the constructor by a static factory from two values read off the
     * source object. The name read from it becomes part of the file path handed to IF.
     */
    private final ItemKey I;
    /**
     * Date read from the source object. It falls back to the time of construction when the source
     * gives null and the W.Z() array is null. IF receives it twice and Zb receives it twice.
     */
    private final Date Z;
    /**
     * Count read from the source object, replaced by a fallback count when that read gives zero.
     * It stays 0 whenever the W.Z() array is non-null.
     */
    private final int W_2;
    /**
     * Assigned last in the constructor, from I, Z, pluginId and an absolute path. Z(int,int,short)
     * returns it.
     */
    private final Ix P;
    /**
     * Source date formatted with a decoded pattern in Locale.US, or the empty string when the
     * source date is null. Unlike Z, it never falls back to the current time.
     */
    private final String s;
    /**
     * Boolean read from the source object by a getter that takes its key in three packed parts.
     */
    private final boolean O;
    /**
     * True when PluginManagerCore.isDevelopedByJetBrains accepts the vendor string read from the
     * source object. The vendor string itself is not kept.
     */
    private final boolean v;
    /**
     * Filled once by the static initializer. decrypt reads entries from it by index and never
     * writes to it.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache of decrypt results with one slot per entry of encryptedStrings. A null slot means
     * that entry has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    static {
        // Fourteen slots, matching the cache allocated when decoding ends, so decrypt can only use
        // indexes 0 to 13.
        String[] decoded = new String[14];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk. After that, each chunk's length is the char that follows the
        // previous chunk in data.
        char chunkLength = '\b';
        int offset = -1;
        // Each round of this loop decodes one chunk. The char at offset plus chunkLength gives the
        // next chunk's length, and rounds go on while that position is still below dataLength.
        chunks: while (true) {
            // Chunks of the first data string are decoded with key 69. The second data string
            // switches to 121 further down.
            int key = 69;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks the first pass and 0 the second. The switch below uses it to decide between
            // moving on to the second data string and publishing the results.
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int position = 0;
                int end = chars.length;
                int mask = key;
                int checkEnd;
                // When checkEnd is 1, the loop tests for the end before XORing. For a chunk of at
                // most one char it starts at 0, so the first char is XORed before any test.
                if (chars.length <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        if (end <= position) {
                            String text = new String(chars).intern();
                            // The whole chunk is decoded at this point: it is interned and stored
                            // in the next slot, and the mode decides what happens next.
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // The second pass is finished: the decoded strings are
                                    // published and an empty cache of the same size is created for
                                    // decrypt.
                                    encryptedStrings = decoded;
                                    decryptedStrings = new String[14];
                                    break chunks;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    // The first pass is finished. Decoding switches to the second
                                    // data string with a first chunk length of 21, and offset is
                                    // reset to -1 so the increment below lands on index 0.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Shared start of each second-pass chunk: step past the length char,
                            // take the chunk, and mark mode 0 so the next store goes through case
                            // 0.
                            key = 121;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int xorKey = mask;
                    char[] target = chars;
                    int index = position;
                    while (true) {
                        char current = target[index];
                        int salt;
                        // Each char is XORed with the pass key combined with one of seven salts,
                        // chosen by its position modulo 7. For example, position 9 gives 9 % 7 = 2
                        // and salt 1, so under key 69 the mask is 69 ^ 1 = 68.
                        switch (position % 7) {
                            case 0:
                                salt = 44;
                                break;
                            case 1:
                                salt = 103;
                                break;
                            case 2:
                                salt = 1;
                                break;
                            case 3:
                                salt = 47;
                                break;
                            case 4:
                                salt = 71;
                                break;
                            case 5:
                                salt = 33;
                                break;
                            default:
                                salt = 111;
                                break;
                        }
                        target[index] = (char) (current ^ (xorKey ^ salt));
                        position++;
                        // With a non-zero key, one char is handled per step and then the end test
                        // runs again before the next one.
                        if (mask != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorKey = mask;
                        target = chars;
                        index = mask;
                    }
                }
            }
        }
    }

    /**
     * Fills every final field from builds and path, in the order needed by the later steps, which
     * read fields back. builds and path must be non-null, and pathIndex is the key that every
     * lookup and every derived argument depends on. Any failure leaves the object unbuilt and is
     * rethrown as it was thrown.
     */
    public I(@NotNull P builds, @Nullable String pluginId, @NotNull long pathIndex, @NotNull File path) {
        try {
            // Each argument key is pathIndex XORed with its own constant, so a different pathIndex
            // changes every key passed to the reflected calls at once.
            long codecHexWildcard = pathIndex ^ 0x5c9a5b986c6dL;
            long codeCodecHexHash = pathIndex ^ 0x4e1862310ab2L;
            long stampCodecHexHash = pathIndex ^ 0x4fefca55aa6aL;
            long dateCodecHexSpanAlternate = pathIndex ^ 0x1ae837d12b2L;
            long allowedEncodingsDataset = pathIndex ^ 0x5ed95863f9f4L;
            // Splits the 64-bit value into a high int and two 16-bit parts. For example,
            // 0x123456789ABC gives 0x1234, 0x5678 and 0x9ABC, which is the three-part form that
            // some reflected getters take.
            int buildCodeCodecHex = (int) (allowedEncodingsDataset >>> 32);
            int stampCodecHex = (int) (allowedEncodingsDataset << 32 >>> 48);
            int dateCodecHex = (int) (allowedEncodingsDataset << 48 >>> 48);
            long nameCodecHash = pathIndex ^ 0x29f1bcce2551L;
            long dateCodecSpanAlternate = pathIndex ^ 0x1dd507637aeL;
            long dateCodecHash = pathIndex ^ 0x6d15e3705973L;
            long numberCodecHash = pathIndex ^ 0x615aadc13a90L;
            long idCodec = pathIndex ^ 0x525638f8a2acL;
            int nameCodecHex = (int) (idCodec >>> 32);
            int nameCodecHexSpan = (int) (idCodec << 32 >>> 48);
            int nameCodecHexAlternate = (int) (idCodec << 48 >>> 48);
            // the extra branches are only taken when W.Z() returns an array
            String[] guard = W.Z();
            // Null arguments are rejected through Z(int), which formats a message and throws
            // IllegalArgumentException. Code 0 is used for builds and code 1 for path.
            if (builds == null) {
                Z(0);
            }
            if (path == null) {
                Z(1);
            }
            // The two values read next from builds are combined below by a static factory, invoked
            // with a null receiver, into the key stored in I.
            Object[] firstPartArgs = ArgPacker.pack(codecHexWildcard);
            Method firstPartGetter = ArgPacker.findMethod(1748749961881476125L, pathIndex);
            Object firstPart;
            try {
                // Unwrapping InvocationTargetException here and at every later call lets the
                // exception raised inside the reflected method reach the outer catch unchanged.
                firstPart = firstPartGetter.invoke(builds, firstPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondPartArgs = ArgPacker.pack(codeCodecHexHash);
            Method secondPartGetter = ArgPacker.findMethod(2151917864417418234L, pathIndex);
            Object secondPart;
            try {
                secondPart = secondPartGetter.invoke(builds, secondPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The factory receives the two values read above with a derived key between them. Its
            // result must be an ItemKey, or the cast fails and construction aborts.
            Object[] infoArgs = ArgPacker.pack(firstPart, stampCodecHexHash, secondPart);
            Method infoFactory = ArgPacker.findMethod(1961594456789281940L, pathIndex);
            ItemKey info;
            try {
                info = (ItemKey) infoFactory.invoke(null, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            I = info;
            Object[] dateArgs = ArgPacker.pack(dateCodecHexSpanAlternate);
            Method dateGetter = ArgPacker.findMethod(2151971201983410933L, pathIndex);
            Date date;
            try {
                date = (Date) dateGetter.invoke(builds, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date effectiveDate;
            // When the W.Z() array is non-null, the raw date is kept even if it is null. Otherwise
            // a null date is replaced by new Date(), the moment of construction.
            dateBlock: {
                effectiveDate = date;
                if (guard != null) {
                    break dateBlock;
                }
                effectiveDate = effectiveDate != null ? date : new Date();
            }
            Z = effectiveDate;
            // Formats the original date, not effectiveDate, so a null source date gives an empty
            // string even when Z holds the current time.
            String dateText = date != null
                    ? new SimpleDateFormat(decrypt(1595908320 - (char) -27977, -1595908320 - -23823, (int) pathIndex), Locale.US)
                    .format(date) : "";
            this.s = dateText;
            // This getter takes its key as an int, an int and a short, split from one XORed long,
            // instead of as a single long.
            Object[] flagArgs = ArgPacker.pack(buildCodeCodecHex, stampCodecHex, (short) dateCodecHex);
            Method flagGetter = ArgPacker.findMethod(1748847487038713426L, pathIndex);
            boolean flag;
            try {
                // A null answer fails unboxing here, so construction aborts rather than defaulting
                // O.
                flag = (Boolean) flagGetter.invoke(builds, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            O = flag;
            Object[] vendorArgs = ArgPacker.pack(nameCodecHash);
            Method vendorGetter = ArgPacker.findMethod(2145663573126316198L, pathIndex);
            String vendor;
            try {
                vendor = (String) vendorGetter.invoke(builds, vendorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Only the verdict on the vendor string is stored.
            v = PluginManagerCore.isDevelopedByJetBrains(vendor);
            Object[] countArgs = ArgPacker.pack(dateCodecSpanAlternate);
            Method countGetter = ArgPacker.findMethod(2152019832166977110L, pathIndex);
            int cntCount;
            try {
                cntCount = (Integer) countGetter.invoke(builds, countArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int resolvedCount = 0;
            // There are three outcomes. A non-null W.Z() array leaves W_2 at 0. A non-zero count
            // read from builds is kept. A zero count asks a static fallback for another count.
            countBlock: {
                fallbackBlock: {
                    if (guard != null) {
                        break countBlock;
                    }
                    if (cntCount != 0) {
                        break fallbackBlock;
                    }
                    try {
                        // This key is also cast to Date when IF is built below, so it reads Z. Z
                        // is already assigned at this point, so the fallback sees the effective
                        // date.
                        Object[] fallbackArgs = ArgPacker.pack(ArgPacker.findField(2152121194800076103L, pathIndex).get(this), dateCodecHash);
                        Method fallbackCounter = ArgPacker.findMethod(1753665425285428944L, pathIndex);
                        try {
                            // Replaces the zero with the fallback count. A null result fails
                            // unboxing and is swallowed like any other fallback error.
                            cntCount = (Integer) fallbackCounter.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        // the count read above stays when the fallback fails
                    }
                }
                resolvedCount = cntCount;
            }
            W_2 = resolvedCount;
            Object infoField = ArgPacker.findField(2152321882025355389L, pathIndex).get(this);
            Object[] nameArgs = ArgPacker.pack(numberCodecHash);
            Method nameGetter = ArgPacker.findMethod(1773209695526706089L, pathIndex);
            String name;
            try {
                name = (String) nameGetter.invoke(infoField, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The file name is a decoded prefix, then the name taken from the key, then a decoded
            // suffix, resolved under path and made absolute. The same string is passed to IF
            // twice.
            String absolutePath = new File(path,
                    decrypt(1595908320 - (char) -27976, 1595908320 - (char) -31713, (int) pathIndex) + name
                    + decrypt(1595908320 - (char) -27979, 1595908320 - (char) -28380, (int) pathIndex)).getAbsolutePath();
            P = new IF((ItemKey) ArgPacker.findField(2152321882025355389L, pathIndex).get(this), nameCodecHex, nameCodecHexSpan,
                    (Date) ArgPacker.findField(2152121194800076103L, pathIndex).get(this), (short) nameCodecHexAlternate,
                    (Date) ArgPacker.findField(2152121194800076103L, pathIndex).get(this), pluginId, absolutePath, absolutePath);
        } catch (Throwable failure) {
            // rethrow$ throws the original Throwable itself, checked or not, so callers see the
            // real failure rather than a wrapper. The throw keyword here is needed only because
            // rethrow$ is declared to return a RuntimeException, which it never does.
            throw rethrow$(failure);
        }
    }

    /**
     * Reads a boolean field of this object found by the key and pathIndex. O and v are the only
     * boolean fields, so the result is one of them.
     */
    @Override
    public boolean Z_5(long pathIndex) {
        try {
            return ArgPacker.findField(7037249964587475500L, pathIndex).getBoolean(this);
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Rebuilds one long from the three parts: the int in bits 32–63, the low 16 bits of the second
     * int in bits 16–31, and the low 16 bits of the short in bits 0–15. For example, 0x1234,
     * 0x5678 and (short)0x9ABC give 0x123456789ABC. A boolean field is then read as in Z_5.
     */
    @Override
    public boolean I(int idCodecHash, int allowedEncodingsDataset, short bytes) {
        try {
            return ArgPacker.findField(7810274969316937395L, (long) idCodecHash << 32 | (long) allowedEncodingsDataset << 48 >>> 32 | (long) bytes << 48 >>> 48)
                    .getBoolean(this);
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Builds a Zb from the given stamp text, the Date field Z passed twice, a name read from a
     * field of this object, and three parts split from pathIndex XOR a constant.
     */
    @Override
    public com.intellij.account.state.ComponentState Z(long pathIndex, String stampText) {
        long codecCodecHexWildcard = pathIndex ^ 0x53cf969226beL;
        long codeCodecHexHash = pathIndex ^ 0x4d79c47ef3b9L;
        int dateCodecHwm = (int) (codeCodecHexHash >>> 32);
        int buildCodeCodecHex = (int) (codeCodecHexHash << 32 >>> 48);
        int nameCodecHex = (int) (codeCodecHexHash << 48 >>> 48);
        try {
            // The name comes from whatever object this keyed field holds, through a getter found
            // by its own key.
            Object info = ArgPacker.findField(139796083587478611L, pathIndex).get(this);
            Object[] nameArgs = ArgPacker.pack(codecCodecHexWildcard);
            Method nameGetter = ArgPacker.findMethod(339324988676294535L, pathIndex);
            String name;
            try {
                name = (String) nameGetter.invoke(info, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new Zb(dateCodecHwm, stampText, name, (Date) ArgPacker.findField(140715799759735145L, pathIndex).get(this), buildCodeCodecHex,
                    (Date) ArgPacker.findField(140715799759735145L, pathIndex).get(this), (short) nameCodecHex);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Forwards to the ApplicationBuildInfo constructor with the arguments reordered: the int moves
     * ahead of the second long, and that long is passed XORed with a fixed constant instead of as
     * given. The other arguments pass through unchanged.
     */
    @Override
    public ApplicationBuildInfo Z(String idRef, long stampCodecHash, String ref, String idCodecHex, long dateCodecHwm, int buildCodeCodecHex, String iconUrl, String largeIconUrl, String path) {
        return new ApplicationBuildInfo(idRef, stampCodecHash, ref, idCodecHex, buildCodeCodecHex, dateCodecHwm ^ 0x2e4dbdb1b548L, iconUrl, largeIconUrl, path);
    }

    /**
     * Returns a checker over records. A Z7 or Zz record that passes its checks yields true, an
     * ApplicationBuildInfo that passes yields false, and any other record yields false. Failed
     * checks end in an I4, IJ or Iy exception instead. When the W.Z() array is non-null, the
     * result is only whether the record is a Z7.
     */
    @Override
    public F Z() {
        return record -> {
            try {
                // A fixed key for every lookup inside the checker, independent of the pathIndex
                // given to the constructor.
                long pathIndex = 125232428340986L;
                long nameCodecHash = pathIndex ^ 0x43eaa2cd1c5aL;
                long idRefCodecHash = pathIndex ^ 0x23470d4f5379L;
                long scrambleCodecHash = pathIndex ^ 0x1b7e00b9f585L;
                long dateCodecHash = pathIndex ^ 0x712473b4d69L;
                long dateCodecHwm = pathIndex ^ 0x134a589ec117L;
                int buildCodeCodecHex = (int) (dateCodecHwm >>> 32);
                int dateCodecWildcardCodecHex = (int) (dateCodecHwm << 32 >>> 48);
                int nameCodecWildcardCodecHex = (int) (dateCodecHwm << 48 >>> 48);
                long idCodecHex = pathIndex ^ 0x1405f06d3b12L;
                int allowedEncodingsDataset = (int) (idCodecHex >>> 32);
                int notAllowedEncodingsDataset = (int) (idCodecHex << 32 >>> 48);
                int allowedEncodingsDatasetCodecHex = (int) (idCodecHex << 48 >>> 48);
                long versionNumberCodecHwm = pathIndex ^ 0x43e6ab9b2455L;
                int versionNumberCodecHex = (int) (versionNumberCodecHwm >>> 32);
                int buildCodecHwm = (int) (versionNumberCodecHwm << 32 >>> 48);
                int scrambleCodecHex = (int) (versionNumberCodecHwm << 48 >>> 48);
                long apiVersionCodecHwm = pathIndex ^ 0x16add7439898L;
                long dbVersionCodecHash = pathIndex ^ 0x27168e36c680L;
                long branchCodecHash = pathIndex ^ 0x322d861c1c5cL;
                int branchNameCodecHex = (int) (branchCodecHash >>> 32);
                int branchNameCodecHwm = (int) (branchCodecHash << 32 >>> 48);
                int branchNumberCodecHex = (int) (branchCodecHash << 48 >>> 48);
                long componentCodecHex = pathIndex ^ 0x76dee5715029L;
                // Read once per call. When it is non-null, each labeled block below breaks
                // straight through, so control reaches the return near the end with matched still
                // holding the result of the Z7 test.
                String[] guard = W.Z();
                boolean matched;
                firstKindCheck: {
                    notFirstKind: {
                        // Z7 branch: the record's own check decides. False returns true, and true
                        // throws I4.
                        matched = record instanceof Z7;
                        if (guard != null) {
                            break firstKindCheck;
                        }
                        if (!matched) {
                            break notFirstKind;
                        }
                        Object[] checkArgs = ArgPacker.pack(nameCodecHash);
                        Method checkMethod = ArgPacker.findMethod(-2917935726222322655L, pathIndex);
                        boolean checked;
                        try {
                            // A null check result fails unboxing and is rethrown through the outer
                            // catch.
                            checked = (Boolean) checkMethod.invoke(record, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard != null) {
                            return checked;
                        }
                        if (!checked) {
                            return true;
                        }
                        throw new I4();
                    }
                    // Evaluated only for records that are not Z7.
                    matched = record instanceof Zz;
                }
                secondKindCheck: {
                    notSecondKind: {
                        if (guard != null) {
                            break secondKindCheck;
                        }
                        if (!matched) {
                            break notSecondKind;
                        }
                        // Zz branch: first the record's accessor must match an Ip built from a
                        // name read off a field of this object. Otherwise IJ is thrown with a
                        // decoded message.
                        Zz s = (Zz) record;
                        boolean equals;
                        compared: {
                            confirmed: {
                                Object[] accessorArgs = ArgPacker.pack(idRefCodecHash);
                                Method accessorGetter = ArgPacker.findMethod(-2918266338643493989L, pathIndex);
                                Object accessor;
                                try {
                                    accessor = accessorGetter.invoke(s, accessorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object info = ArgPacker.findField(-3257246583022737560L, pathIndex).get(this);
                                Object[] infoNameArgs = ArgPacker.pack(scrambleCodecHash);
                                Method infoNameGetter = ArgPacker.findMethod(-2914164352579988292L, pathIndex);
                                String infoName;
                                try {
                                    infoName = (String) infoNameGetter.invoke(info, infoNameArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] matchArgs = ArgPacker.pack(dateCodecHash, new Ip(infoName));
                                Method matchMethod = ArgPacker.findMethod(-2918068848222528546L, pathIndex);
                                Object result;
                                try {
                                    result = matchMethod.invoke(accessor, matchArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Only Boolean.TRUE counts as a match. Null or any other result is
                                // a mismatch.
                                equals = Boolean.TRUE.equals(result);
                                if (guard != null) {
                                    break compared;
                                }
                                if (equals) {
                                    break confirmed;
                                }
                                throw new IJ(decrypt(-228061800 - 19545, -228061800 - 11301, (int) pathIndex));
                            }
                            // After a match, the same check as in the Z7 branch runs on the
                            // record. A false result ends with true below.
                            Object[] checkArgs = ArgPacker.pack(nameCodecHash);
                            Method checkMethod = ArgPacker.findMethod(-2917935726222322655L, pathIndex);
                            try {
                                equals = (Boolean) checkMethod.invoke(record, checkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (guard != null) {
                            return equals;
                        }
                        if (!equals) {
                            return true;
                        }
                        // When the check is true, the accessor is asked about an IM matcher. A
                        // match throws I4. Otherwise a date is read from the record and Iy is
                        // thrown carrying it, so this path never returns normally.
                        noConflict: {
                            Object[] accessorArgs = ArgPacker.pack(idRefCodecHash);
                            Method accessorGetter = ArgPacker.findMethod(-2918266338643493989L, pathIndex);
                            Object accessor;
                            try {
                                accessor = accessorGetter.invoke(s, accessorArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] conflictArgs = ArgPacker.pack(dateCodecHash, new IM());
                            Method conflictMethod = ArgPacker.findMethod(-2918068848222528546L, pathIndex);
                            Object conflict;
                            try {
                                conflict = conflictMethod.invoke(accessor, conflictArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!Boolean.TRUE.equals(conflict)) {
                                break noConflict;
                            }
                            throw new I4();
                        }
                        Object[] dateArgs = ArgPacker.pack(buildCodeCodecHex, dateCodecWildcardCodecHex, (short) nameCodecWildcardCodecHex);
                        Method dateGetter = ArgPacker.findMethod(-3100927865151489734L, pathIndex);
                        Date date;
                        try {
                            date = (Date) dateGetter.invoke(record, dateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new Iy(allowedEncodingsDataset, notAllowedEncodingsDataset, (short) allowedEncodingsDatasetCodecHex, date);
                    }
                    // Evaluated only for records that are neither Z7 nor Zz.
                    matched = record instanceof ApplicationBuildInfo;
                }
                if (guard != null) {
                    return matched;
                }
                // Any other kind of record is rejected with false, without an exception.
                if (!matched) {
                    return false;
                }
                // ApplicationBuildInfo branch: a false validity check returns false before the
                // version string is parsed.
                ApplicationBuildInfo s = (ApplicationBuildInfo) record;
                Object[] validArgs = ArgPacker.pack(versionNumberCodecHex, buildCodecHwm, (short) scrambleCodecHex);
                Method validMethod = ArgPacker.findMethod(-2923283580462579753L, pathIndex);
                try {
                    matched = (Boolean) validMethod.invoke(s, validArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (guard != null) {
                    return matched;
                }
                if (!matched) {
                    return false;
                }
                Object[] versionArgs = ArgPacker.pack(apiVersionCodecHwm);
                Method versionGetter = ArgPacker.findMethod(-2951767316420931401L, pathIndex);
                String versionDelegate;
                try {
                    versionDelegate = (String) versionGetter.invoke(s, versionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The version string is wrapped in I7 and one part is read from it. When the W.Z()
                // array is null, a null part skips straight to the IJ throw at the end.
                I7 dx = new I7(versionDelegate);
                Object[] partArgs = ArgPacker.pack(dbVersionCodecHash);
                Method partGetter = ArgPacker.findMethod(-3085465472246408619L, pathIndex);
                String part;
                try {
                    part = (String) partGetter.invoke(dx, partArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                missingPart: {
                    if (guard == null && part == null) {
                        break missingPart;
                    }
                    // Gets a value by calling a method on this object with three key parts, reads
                    // its name, and has a static factory turn that name into the expected text for
                    // the part.
                    Object[] infoArgs = ArgPacker.pack(branchNameCodecHex, branchNameCodecHwm, (short) branchNumberCodecHex);
                    Method infoGetter = ArgPacker.findMethod(-3257341956795584244L, pathIndex);
                    Object info;
                    try {
                        info = infoGetter.invoke(this, infoArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] infoNameArgs = ArgPacker.pack(scrambleCodecHash);
                    Method infoNameGetter = ArgPacker.findMethod(-2914164352579988292L, pathIndex);
                    Object infoName;
                    try {
                        infoName = infoNameGetter.invoke(info, infoNameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] expectedArgs = ArgPacker.pack(infoName, componentCodecHex);
                    Method expectedFactory = ArgPacker.findMethod(-3104173624945064818L, pathIndex);
                    String expected;
                    try {
                        expected = (String) expectedFactory.invoke(null, expectedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Equal texts return false. Unequal texts leave the block and end in the same
                    // IJ throw as a missing part. On this path, part is non-null whenever the
                    // W.Z() array is null.
                    matched = part.equals(expected);
                    if (guard != null) {
                        return matched;
                    }
                    if (matched) {
                        return false;
                    }
                }
                throw new IJ(decrypt(-228061800 - 19552, -228061800 - 28018, (int) pathIndex));
            } catch (Throwable failure) {
                throw rethrow$(failure);
            }
        };
    }

    /**
     * Recombines the three parts into one key the same way as I(int,int,short) and returns the Ix
     * field. P is the only field of that type.
     */
    @Override
    public Ix Z(int pathCodecHex, int codeCodecHexHwm, short scrambleCodecHash) {
        try {
            return (Ix) ArgPacker.findField(-912588869678959187L, (long) pathCodecHex << 32 | (long) codeCodecHexHwm << 48 >>> 32 | (long) scrambleCodecHash << 48 >>> 48)
                    .get(this);
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Returns an int field found by the key. W_2 is the only int instance field.
     */
    @Override
    public int Z_3(long pathIndexIterableSpanHash) {
        try {
            return ArgPacker.findField(934823401312544515L, pathIndexIterableSpanHash).getInt(this);
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Rebuilds the key from the three parts and reads the ItemKey field, I. A null value triggers
     * a static report call with code 2, which Z(int) maps to an IllegalStateException. If that
     * call returns, null is still returned despite the annotation.
     */
    @Override
    @NotNull
    public ItemKey Z_4(int idRefCodecHex, int versionNumberDelegateHex, short hashDatasetHex) {
        try {
            long pathIndex = (long) idRefCodecHex << 32 | (long) versionNumberDelegateHex << 48 >>> 32 | (long) hashDatasetHex << 48 >>> 48;
            ItemKey info = (ItemKey) ArgPacker.findField(-3560133644493309132L, pathIndex).get(this);
            if (info == null) {
                Object[] reportArgs = ArgPacker.pack(2);
                Method report = ArgPacker.findMethod(-3560822054429717878L, pathIndex);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return info;
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Reads the Date field Z. The null report with code 3 runs only for a non-negative key, so a
     * negative key returns null without a report.
     */
    @Override
    @NotNull
    public Date I(long idRefCodecHashCodecHex) {
        try {
            Date date = (Date) ArgPacker.findField(4689272029340273033L, idRefCodecHashCodecHex).get(this);
            if (idRefCodecHashCodecHex >= 0L && date == null) {
                Object[] reportArgs = ArgPacker.pack(3);
                Method report = ArgPacker.findMethod(4688909117414606093L, idRefCodecHashCodecHex);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return date;
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Throws the failure for a null argument (0, 1) or a null result (2, 3).
     */
    private static void Z(int pathCodecHex) {
        // Codes 0 and 1 produce a message with three format arguments and an
        // IllegalArgumentException. Codes 2 and 3 produce two arguments and an
        // IllegalStateException.
        try {
            long pathIndex = 88411516509315L;
            String[] guard = W.Z();
            String msg;
            // Codes 2 and 3 share one decoded format. Code 0, code 1 and any other code share the
            // other.
            switch (pathCodecHex) {
                case 2:
                case 3:
                    msg = decrypt(-385345800 - -(char) -2997, -385214730 + -(char) -7977, (int) pathIndex);
                    break;
                default:
                    msg = decrypt(-385345800 - -(char) -3000, -385214730 + -(char) -23088, (int) pathIndex);
                    break;
            }
            int size;
            // size matches the number of format arguments: 2 for codes 2 and 3, and 3 otherwise.
            // With the W.Z() array non-null, the code itself is used as the size instead.
            sizeBlock: {
                size = pathCodecHex;
                if (guard != null) {
                    break sizeBlock;
                }
                switch (pathCodecHex) {
                    case 2:
                    case 3:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }
            Object[] args = new Object[size];
            if (guard == null) {
                // First argument: code 1 has its own text, codes 2 and 3 share one, and code 0 and
                // other codes share another.
                switch (pathCodecHex) {
                    case 1:
                        args[0] = decrypt(-385345800 - -(char) -2987, 385214730 + (char) -2825, (int) pathIndex);
                        break;
                    case 2:
                    case 3:
                        args[0] = decrypt(-385345800 - -(char) -2988, 385214730 + (char) -22977, (int) pathIndex);
                        break;
                    default:
                        args[0] = decrypt(-385345800 - -(char) -2998, -385214730 + -(char) -8537, (int) pathIndex);
                        break;
                }
            }
            // Second argument, chosen by labeled breaks. Code 2 leaves the switch and takes the
            // assignment after it. Code 3 breaks out to the last assignment. Other codes take the
            // one in the default branch.
            secondArgument: {
                thirdCase: {
                    switch (pathCodecHex) {
                        case 2:
                            break;
                        case 3:
                            break thirdCase;
                        default:
                            args[1] = decrypt(-385345800 - -(char) -2985, -385214730 + -(char) -20842, (int) pathIndex);
                            if (guard != null) {
                                break;
                            }
                            break secondArgument;
                    }
                    args[1] = decrypt(-385345800 - -(char) -2986, -385214730 + -(char) -23494, (int) pathIndex);
                    if (guard != null) {
                        break thirdCase;
                    }
                    break secondArgument;
                }
                args[1] = decrypt(-385345800 - -(char) -2991, 385214730 + (char) -12120, (int) pathIndex);
            }
            // A third argument is filled only for codes that were given three slots.
            switch (pathCodecHex) {
                case 2:
                case 3:
                    break;
                default:
                    args[2] = decrypt(-385345800 - -(char) -2992, -385345800 - -(char) -3196, (int) pathIndex);
                    break;
            }
            // String.format fills the decoded format with the decoded arguments.
            String away = String.format(msg, args);
            RuntimeException error;
            switch (pathCodecHex) {
                case 2:
                case 3:
                    error = new IllegalStateException(away);
                    break;
                default:
                    error = new IllegalArgumentException(away);
                    break;
            }
            // The exception is caught by the catch below and rethrown unchanged through rethrow$,
            // so callers receive exactly this exception.
            throw error;
        } catch (Throwable failure) {
            throw rethrow$(failure);
        }
    }

    /**
     * Decodes the string at the index derived from the arguments and caches it.
     */
    private static String decrypt(int u, int abv, int s) {
        // The index is the low 16 bits of u ^ s ^ 0x17c6 and must fall within the 14 slots. s is
        // the caller's key cut to an int, so the same u selects a different slot under a different
        // key.
        int cpv = (u ^ s ^ 0x17c6) & 0xffff;
        // Each slot is decoded at most once. Later calls return the interned cached string.
        if (decryptedStrings[cpv] == null) {
            char[] chars = encryptedStrings[cpv].toCharArray();
            int skey;
            // The low byte of the first char selects one value from a fixed 256-case table, with
            // the default covering 255.
            switch (chars[0] & 0xff) {
                case 0: skey = 70; break;
                case 1: skey = 117; break;
                case 2: skey = 136; break;
                case 3: skey = 255; break;
                case 4: skey = 22; break;
                case 5: skey = 201; break;
                case 6: skey = 52; break;
                case 7: skey = 111; break;
                case 8: skey = 230; break;
                case 9: skey = 8; break;
                case 10: skey = 192; break;
                case 11: skey = 29; break;
                case 12: skey = 244; break;
                case 13: skey = 104; break;
                case 14: skey = 240; break;
                case 15: skey = 164; break;
                case 16: skey = 152; break;
                case 17: skey = 157; break;
                case 18: skey = 125; break;
                case 19: skey = 134; break;
                case 20: skey = 199; break;
                case 21: skey = 122; break;
                case 22: skey = 119; break;
                case 23: skey = 235; break;
                case 24: skey = 24; break;
                case 25: skey = 135; break;
                case 26: skey = 215; break;
                case 27: skey = 13; break;
                case 28: skey = 40; break;
                case 29: skey = 174; break;
                case 30: skey = 60; break;
                case 31: skey = 165; break;
                case 32: skey = 132; break;
                case 33: skey = 170; break;
                case 34: skey = 129; break;
                case 35: skey = 158; break;
                case 36: skey = 20; break;
                case 37: skey = 89; break;
                case 38: skey = 35; break;
                case 39: skey = 110; break;
                case 40: skey = 15; break;
                case 41: skey = 63; break;
                case 42: skey = 253; break;
                case 43: skey = 91; break;
                case 44: skey = 123; break;
                case 45: skey = 39; break;
                case 46: skey = 96; break;
                case 47: skey = 4; break;
                case 48: skey = 92; break;
                case 49: skey = 210; break;
                case 50: skey = 116; break;
                case 51: skey = 237; break;
                case 52: skey = 87; break;
                case 53: skey = 193; break;
                case 54: skey = 0; break;
                case 55: skey = 34; break;
                case 56: skey = 118; break;
                case 57: skey = 213; break;
                case 58: skey = 227; break;
                case 59: skey = 1; break;
                case 60: skey = 228; break;
                case 61: skey = 216; break;
                case 62: skey = 242; break;
                case 63: skey = 231; break;
                case 64: skey = 195; break;
                case 65: skey = 155; break;
                case 66: skey = 11; break;
                case 67: skey = 114; break;
                case 68: skey = 233; break;
                case 69: skey = 159; break;
                case 70: skey = 16; break;
                case 71: skey = 173; break;
                case 72: skey = 57; break;
                case 73: skey = 203; break;
                case 74: skey = 93; break;
                case 75: skey = 17; break;
                case 76: skey = 144; break;
                case 77: skey = 90; break;
                case 78: skey = 186; break;
                case 79: skey = 76; break;
                case 80: skey = 124; break;
                case 81: skey = 207; break;
                case 82: skey = 27; break;
                case 83: skey = 218; break;
                case 84: skey = 197; break;
                case 85: skey = 166; break;
                case 86: skey = 217; break;
                case 87: skey = 247; break;
                case 88: skey = 28; break;
                case 89: skey = 42; break;
                case 90: skey = 36; break;
                case 91: skey = 2; break;
                case 92: skey = 229; break;
                case 93: skey = 185; break;
                case 94: skey = 188; break;
                case 95: skey = 99; break;
                case 96: skey = 171; break;
                case 97: skey = 73; break;
                case 98: skey = 19; break;
                case 99: skey = 41; break;
                case 100: skey = 167; break;
                case 101: skey = 232; break;
                case 102: skey = 149; break;
                case 103: skey = 78; break;
                case 104: skey = 178; break;
                case 105: skey = 6; break;
                case 106: skey = 194; break;
                case 107: skey = 51; break;
                case 108: skey = 204; break;
                case 109: skey = 58; break;
                case 110: skey = 154; break;
                case 111: skey = 222; break;
                case 112: skey = 181; break;
                case 113: skey = 45; break;
                case 114: skey = 206; break;
                case 115: skey = 107; break;
                case 116: skey = 243; break;
                case 117: skey = 246; break;
                case 118: skey = 145; break;
                case 119: skey = 245; break;
                case 120: skey = 128; break;
                case 121: skey = 77; break;
                case 122: skey = 82; break;
                case 123: skey = 138; break;
                case 124: skey = 56; break;
                case 125: skey = 100; break;
                case 126: skey = 184; break;
                case 127: skey = 153; break;
                case 128: skey = 148; break;
                case 129: skey = 74; break;
                case 130: skey = 50; break;
                case 131: skey = 139; break;
                case 132: skey = 26; break;
                case 133: skey = 3; break;
                case 134: skey = 191; break;
                case 135: skey = 94; break;
                case 136: skey = 225; break;
                case 137: skey = 219; break;
                case 138: skey = 146; break;
                case 139: skey = 69; break;
                case 140: skey = 5; break;
                case 141: skey = 79; break;
                case 142: skey = 214; break;
                case 143: skey = 38; break;
                case 144: skey = 83; break;
                case 145: skey = 180; break;
                case 146: skey = 120; break;
                case 147: skey = 98; break;
                case 148: skey = 47; break;
                case 149: skey = 61; break;
                case 150: skey = 32; break;
                case 151: skey = 163; break;
                case 152: skey = 71; break;
                case 153: skey = 176; break;
                case 154: skey = 175; break;
                case 155: skey = 80; break;
                case 156: skey = 249; break;
                case 157: skey = 220; break;
                case 158: skey = 25; break;
                case 159: skey = 12; break;
                case 160: skey = 248; break;
                case 161: skey = 64; break;
                case 162: skey = 133; break;
                case 163: skey = 85; break;
                case 164: skey = 103; break;
                case 165: skey = 84; break;
                case 166: skey = 209; break;
                case 167: skey = 202; break;
                case 168: skey = 75; break;
                case 169: skey = 54; break;
                case 170: skey = 177; break;
                case 171: skey = 81; break;
                case 172: skey = 140; break;
                case 173: skey = 252; break;
                case 174: skey = 212; break;
                case 175: skey = 143; break;
                case 176: skey = 30; break;
                case 177: skey = 105; break;
                case 178: skey = 208; break;
                case 179: skey = 7; break;
                case 180: skey = 9; break;
                case 181: skey = 18; break;
                case 182: skey = 160; break;
                case 183: skey = 221; break;
                case 184: skey = 183; break;
                case 185: skey = 108; break;
                case 186: skey = 10; break;
                case 187: skey = 37; break;
                case 188: skey = 65; break;
                case 189: skey = 66; break;
                case 190: skey = 14; break;
                case 191: skey = 127; break;
                case 192: skey = 102; break;
                case 193: skey = 182; break;
                case 194: skey = 156; break;
                case 195: skey = 126; break;
                case 196: skey = 169; break;
                case 197: skey = 121; break;
                case 198: skey = 198; break;
                case 199: skey = 161; break;
                case 200: skey = 46; break;
                case 201: skey = 131; break;
                case 202: skey = 236; break;
                case 203: skey = 130; break;
                case 204: skey = 224; break;
                case 205: skey = 168; break;
                case 206: skey = 205; break;
                case 207: skey = 59; break;
                case 208: skey = 48; break;
                case 209: skey = 190; break;
                case 210: skey = 112; break;
                case 211: skey = 250; break;
                case 212: skey = 147; break;
                case 213: skey = 62; break;
                case 214: skey = 223; break;
                case 215: skey = 187; break;
                case 216: skey = 150; break;
                case 217: skey = 72; break;
                case 218: skey = 142; break;
                case 219: skey = 151; break;
                case 220: skey = 241; break;
                case 221: skey = 31; break;
                case 222: skey = 68; break;
                case 223: skey = 162; break;
                case 224: skey = 21; break;
                case 225: skey = 226; break;
                case 226: skey = 113; break;
                case 227: skey = 115; break;
                case 228: skey = 67; break;
                case 229: skey = 254; break;
                case 230: skey = 179; break;
                case 231: skey = 172; break;
                case 232: skey = 211; break;
                case 233: skey = 43; break;
                case 234: skey = 238; break;
                case 235: skey = 239; break;
                case 236: skey = 53; break;
                case 237: skey = 44; break;
                case 238: skey = 33; break;
                case 239: skey = 101; break;
                case 240: skey = 55; break;
                case 241: skey = 234; break;
                case 242: skey = 97; break;
                case 243: skey = 88; break;
                case 244: skey = 251; break;
                case 245: skey = 49; break;
                case 246: skey = 141; break;
                case 247: skey = 196; break;
                case 248: skey = 200; break;
                case 249: skey = 23; break;
                case 250: skey = 86; break;
                case 251: skey = 95; break;
                case 252: skey = 109; break;
                case 253: skey = 106; break;
                case 254: skey = 137; break;
                default: skey = 189; break;
            }
            // abv ^ s supplies two seed bytes, the low byte for even positions and the next byte
            // for odd ones, each reduced by skey modulo 256. For example, a low byte of 16 with
            // skey 40 gives 16 − 40 = −24, which is raised to 232.
            int mixed = abv ^ s;
            int lkey = (mixed & 0xff) - skey;
            if (lkey < 0) {
                lkey += 256;
            }
            int hkey = ((mixed & 0xffff) >>> 8) - skey;
            if (hkey < 0) {
                hkey += 256;
            }
            // Even and odd positions use separate running keys. After a char is XORed, its key is
            // rotated right by 3 within 8 bits and mixed with the decoded char, so each output
            // depends on every earlier char of the same parity. For example, key 1 rotates to 32.
            for (int position = 0; position < chars.length; position++) {
                char value = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (value ^ lkey);
                    lkey = ((lkey >>> 3 | lkey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (value ^ hkey);
                    hkey = ((hkey >>> 3 | hkey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and cached, so repeated calls for the same slot return the same instance.
            decryptedStrings[cpv] = new String(chars).intern();
        }
        return decryptedStrings[cpv];
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave methods that declare none.
        // Nothing is wrapped, and the method never returns normally.
        throw (T) thrown;
    }
}

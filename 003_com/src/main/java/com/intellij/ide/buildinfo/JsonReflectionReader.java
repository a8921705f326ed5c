package com.intellij.ide.buildinfo;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ArgPacker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class JsonReflectionReader {

    public static Object invokeEntry(byte[] document, CallContext callContext, long seed) throws Throwable {
        long id = 0x4e40ab9772a1L ^ seed;
        Object[] callArg = ArgPacker.pack(document, id, callContext, null);
        Method entryMethod = ArgPacker.findMethod(4088001726038804621L, seed);
        try {
            return entryMethod.invoke((Object)null, callArg);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static Object readStringValue(byte[] document, long seed, CallContext callContext, String key) throws Throwable {
        long baseKey = 0x61ccf121d0ebL ^ seed;
        long seedId = 0x561ac70014dfL ^ seed;
        ResultKey seedArg = new ResultKey((int)(baseKey >>> 32), (int)(baseKey << 32 >>> 48), key, (short)((int)(baseKey << 48 >>> 48)), callContext);
        Object[] callArg = ArgPacker.pack(document, seedArg, seedId);
        Method seedMethod = ArgPacker.findMethod(5604050121866304257L, seed);
        ResultKey seedKey;
        try {
            seedKey = (ResultKey)seedMethod.invoke((Object)null, callArg);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }

        return (String)ArgPacker.findField(5604098616761191904L, seed).get(seedKey);
    }

    public static Object readObjectValue(byte[] document, long seed, CallContext callContext, CallContext... parentChain) throws Throwable {
        long baseKey = 0x126e6b1b66e3L ^ seed;
        long seedFirst = 0x554d0bc86ce0L ^ seed;
        long id = 0x1ce311e1301dL ^ seed;
        SessionHandle seedArg = new SessionHandle(baseKey, parentChain, callContext);
        Object[] callArg = ArgPacker.pack(document, seedArg, seedFirst);
        Method trampolineMethod = ArgPacker.findMethod(3889586924764734270L, seed);
        SessionHandle trampolineObj;
        try {
            trampolineObj = (SessionHandle)trampolineMethod.invoke((Object)null, callArg);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }

        Object[] callArgType = ArgPacker.pack(id);
        Method targetMethod = ArgPacker.findMethod(3888033306222088107L, seed);

        try {
            return targetMethod.invoke(trampolineObj, callArgType);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static JsonHandler parseDocument(byte[] document, JsonHandler handler, long seed) throws Throwable {
        long depthId = 0x7c129e50d817L ^ seed;
        int[] checkpoint = IdTable.checkpoint();

        try {
            JsonParser parser = (new JsonFactory()).createParser(document);
            if (checkpoint != null) {
                try {
                    if (parser.nextToken() != null) {
                        Object[] callArg = ArgPacker.pack(null, parser, depthId, handler);
                        Method objectMethod = ArgPacker.findMethod(6419078035870103628L, seed);

                        try {
                            objectMethod.invoke((Object)null, callArg);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable failure) {
                    // On failure the parser is only closed for a positive seed.
                    if (seed > 0L && parser != null) {
                        try {
                            parser.close();
                        } catch (Throwable closeFailure) {
                            failure.addSuppressed(closeFailure);
                        }
                    }
                    throw failure;
                }
            }
            parser.close();
        } catch (ParseAbort parseAbort) {
        }

        return handler;
    }

    private static void visitObjectField(String fieldName, JsonParser parser, long seed, JsonHandler handler) throws IOException {
        try {
            long skipId = 0x170a24c609d3L ^ seed;
            long objSwapId = 0x2a2ee8be2917L ^ seed;
            long endId = 0x39a5ef530b07L ^ seed;
            long spanData = 0x2e2020fb8157L ^ seed;
            int line = (int)(spanData >>> 32);
            int startLine = (int)(spanData << 32 >>> 48);
            int closeLine = (int)(spanData << 48 >>> 48);
            int[] checkpoint = IdTable.checkpoint();
            JsonToken tokenType = parser.currentToken();
            if (checkpoint != null && tokenType == JsonToken.START_OBJECT) {
                Object[] callArg = ArgPacker.pack(skipId, fieldName);
                Method callMethod = ArgPacker.findMethod(-9150359587670376046L, seed);

                boolean shouldVisit;
                try {
                    shouldVisit = (Boolean)callMethod.invoke(handler, callArg);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (shouldVisit) {
                    parser.nextToken();
                    Object[] callArgObj = ArgPacker.pack(parser, objSwapId, handler);
                    Method objectMethod = ArgPacker.findMethod(-9150292969276614410L, seed);

                    try {
                        objectMethod.invoke((Object)null, callArgObj);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    parser.skipChildren();
                }

                tokenType = parser.currentToken();
                if (seed <= 0L) {
                    return;
                }

                if (tokenType == JsonToken.END_OBJECT) {
                    Object[] callArg1 = ArgPacker.pack(fieldName, endId);
                    Method endMethod = ArgPacker.findMethod(-9150234732068350735L, seed);

                    boolean accepted;
                    try {
                        accepted = (Boolean)endMethod.invoke(handler, callArg1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (accepted) {
                        parser.nextToken();
                        return;
                    }

                    throw new ParseAbort();
                }
            }

            Object[] callArgErr = ArgPacker.pack(tokenType, line, startLine, (short)closeLine);
            Method errMethod = ArgPacker.findMethod(-9151290090695319705L, seed);

            try {
                errMethod.invoke((Object)null, callArgErr);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static void visitObjectFields(JsonParser parser, long seed, JsonHandler handler) throws IOException {
        try {
            long bit = seed ^ 0xe088ee4aa54L;
            long rid = seed ^ 0x40ec845a840L;
            int line = (int)(rid >>> 32);
            int startLine = (int)(rid << 32 >>> 48);
            int closeLine = (int)(rid << 48 >>> 48);
            int[] checkpoint = IdTable.checkpoint();

            while(true) {
                JsonToken tokenType = parser.currentToken();
                if (tokenType == JsonToken.FIELD_NAME) {
                    String fieldName = parser.currentName();
                    parser.nextToken();
                    Object[] callArg = ArgPacker.pack(fieldName, bit, parser, handler);

                    Method callMethod = ArgPacker.findMethod(-6334520144491927991L, seed);
                    try {
                        callMethod.invoke((Object)null, callArg);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (checkpoint != null) {
                        continue;
                    }

                    if (seed != 0L) {
                        return;
                    }
                } else if (checkpoint != null) {
                    // END_ARRAY also closes the loop only for a non-negative seed.
                    if (tokenType == JsonToken.END_OBJECT || seed >= 0L && tokenType == JsonToken.END_ARRAY) {
                        return;
                    }
                }

                Object[] callArg1 = ArgPacker.pack(tokenType, line, startLine, (short)closeLine);

                Method callMethod1 = ArgPacker.findMethod(-6334528332877285776L, seed);
                try {
                    callMethod1.invoke((Object)null, callArg1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (checkpoint == null) {
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static void visitValue(String fieldName, long seed, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            long bit = seed ^ 0x6ed8af6e3ac1L;
            long skipId = seed ^ 0x2426665a8343L;
            long objSwapId = seed ^ 0x71ee8e5522c0L;
            int[] checkpoint = IdTable.checkpoint();
            JsonToken tokenType = parser.currentToken();
            if (checkpoint != null && tokenType.isScalarValue()) {
                Object[] callArg = ArgPacker.pack(fieldName, bit, parser.getText());
                Method callMethod = ArgPacker.findMethod(162561415495280170L, seed);

                boolean shouldVisit;
                try {
                    shouldVisit = (Boolean)callMethod.invoke(handler, callArg);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (shouldVisit) {
                    parser.nextToken();
                    return;
                } else {
                    throw new ParseAbort();
                }
            }

            // Which container token is accepted depends on the seed and checkpoint.
            JsonToken expected = JsonToken.START_OBJECT;
            if (seed > 0L && checkpoint != null) {
                if (tokenType == JsonToken.START_OBJECT) {
                    Object[] callArg1 = ArgPacker.pack(fieldName, parser, skipId, handler);

                    Method callMethod1 = ArgPacker.findMethod(162548784948503320L, seed);
                    try {
                        callMethod1.invoke((Object)null, callArg1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    return;
                }

                expected = JsonToken.START_ARRAY;
            }

            if (tokenType == expected) {
                Object[] callArg1 = ArgPacker.pack(objSwapId, fieldName, parser, handler);
                Method method1 = ArgPacker.findMethod(162665297683600544L, seed);
                try {
                    method1.invoke((Object)null, callArg1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (checkpoint != null) {
                    return;
                }
            }

            String tokenName = tokenType.name();
            Object[] callArg = ArgPacker.pack(decodeString(1586471280 - 308, 1586471280 - 3108, (int)seed) + tokenName);

            Method errMethod = ArgPacker.findMethod(162183036038803078L, seed);
            try {
                errMethod.invoke((Object)null, callArg);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static void visitArray(long seed, String fieldName, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            long bit = seed ^ 0x2687e978153bL;
            long skipId = seed ^ 0x71ee8e5522c0L;
            long objSwapId = seed ^ 0x31a9256463e9L;
            long rid = seed ^ 0x7be8c8f420d4L;
            int line = (int)(rid >>> 32);
            int startLine = (int)(rid << 32 >>> 48);
            int closeLine = (int)(rid << 48 >>> 48);
            int[] checkpoint = IdTable.checkpoint();
            JsonToken tokenType = parser.currentToken();
            if (checkpoint != null && tokenType == JsonToken.START_ARRAY) {
                Object[] callArg = ArgPacker.pack(fieldName, bit);

                Method callMethod = ArgPacker.findMethod(2342991345332843174L, seed);

                boolean shouldVisit;
                try {
                    shouldVisit = (Boolean)callMethod.invoke(handler, callArg);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (shouldVisit) {
                    parser.nextToken();
                    while (parser.currentToken() != JsonToken.END_ARRAY) {
                        Object[] callArg1 = ArgPacker.pack(null, skipId, parser, handler);

                        Method callMethod2 = ArgPacker.findMethod(2342782869823368925L, seed);
                        try {
                            callMethod2.invoke((Object)null, callArg1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } else {
                    parser.skipChildren();
                }

                tokenType = parser.currentToken();
                if (seed <= 0L) {
                    return;
                }

                if (tokenType == JsonToken.END_ARRAY) {
                    Object[] callArg2 = ArgPacker.pack(objSwapId, fieldName);

                    Method objectMethod = ArgPacker.findMethod(2342922552085567432L, seed);

                    boolean accepted;
                    try {
                        accepted = (Boolean)objectMethod.invoke(handler, callArg2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (accepted) {
                        parser.nextToken();
                        return;
                    }

                    throw new ParseAbort();
                }
            }

            Object[] callArg3 = ArgPacker.pack(tokenType, line, startLine, (short)closeLine);
            Method appendedMethod = ArgPacker.findMethod(2342790916407967460L, seed);

            try {
                appendedMethod.invoke((Object)null, callArg3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static void throwUnexpectedToken(JsonToken token, int line, int startLine, short closeLine) throws IOException {
        try {
            long key = (long)line << 32 | (long)startLine << 48 >>> 32 | (long)closeLine << 48 >>> 48;
            String tokenName = token.name();
            Object[] callArg = ArgPacker.pack(decodeString(405661650 + (char)-17833, -405661650 + -(char)-735, (int)key) + tokenName);

            Method failMethod = ArgPacker.findMethod(23708335120247954L, key);
            try {
                failMethod.invoke((Object)null, callArg);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private static void fail(String message) throws IOException {
        throw new ParseError(message);
    }

    private static Throwable asThrowable(Throwable t) {
        return t;
    }

    private static String decodeString(int base0, int base1, int id) {
        final String[] strings = encodedStrings;
        final String[] cache = decodedCache;
        final int offset = (base0 ^ id ^ 0xffffa6f5) & 0xFFFF;
        if (cache[offset] == null) {
            char[] chars = strings[offset].toCharArray();
            int denom = chars[0] & 255;
            char m = switch (denom) {
                case 0 -> 'C';
                case 1 -> '\u000e';
                case 2 -> 'P';
                case 3 -> '\u00b9';
                case 4 -> 'p';
                case 5 -> 'K';
                case 6 -> '\u00eb';
                case 7 -> '\u00dc';
                case 8 -> '\u0089';
                case 9 -> '\u00c4';
                case 10 -> '\u00cb';
                case 11 -> '\u0010';
                case 12 -> '\u00ed';
                case 13 -> '\u0000';
                case 14 -> '\f';
                case 15 -> '\u00ff';
                case 16 -> '\u00de';
                case 17 -> '\u00e5';
                case 18 -> '\u008c';
                case 19 -> '\u0013';
                case 20 -> '\u0097';
                case 21 -> '\u00d5';
                case 22 -> '\u0090';
                case 23 -> '6';
                case 24 -> '\u00fb';
                case 25 -> '=';
                case 26 -> '\u0016';
                case 27 -> '\u00f9';
                case 28 -> 'j';
                case 29 -> '\u0096';
                case 30 -> '\u00b6';
                case 31 -> '\u000b';
                case 32 -> 'E';
                case 33 -> '\u00bc';
                case 34 -> '\u00c9';
                case 35 -> '\u0014';
                case 36 -> '\u00f6';
                case 37 -> '\u0094';
                case 38 -> '\u00f3';
                case 39 -> '\u0091';
                case 40 -> '}';
                case 41 -> 't';
                case 42 -> 'O';
                case 43 -> '\u0003';
                case 44 -> 'z';
                case 45 -> '1';
                case 46 -> '\u0082';
                case 47 -> ';';
                case 48 -> '\u00ef';
                case 49 -> '\u0081';
                case 50 -> 'y';
                case 51 -> '\u0085';
                case 52 -> '\u00b4';
                case 53 -> '\u00f4';
                case 54 -> '\u00c6';
                case 55 -> '\u00a8';
                case 56 -> '\u009f';
                case 57 -> '\u00d4';
                case 58 -> ')';
                case 59 -> '\u0002';
                case 60 -> '\u00bf';
                case 61 -> '$';
                case 62 -> '\u0019';
                case 63 -> '<';
                case 64 -> 'M';
                case 65 -> 'o';
                case 66 -> '\u00f7';
                case 67 -> '\u00d0';
                case 68 -> '\u00c7';
                case 69 -> '\u00c1';
                case 70 -> '\u007f';
                case 71 -> '\u0015';
                case 72 -> 'r';
                case 73 -> '%';
                case 74 -> 'I';
                case 75 -> '\u00e0';
                case 76 -> '-';
                case 77 -> '\u00f2';
                case 78 -> '8';
                case 79 -> '\u0004';
                case 80 -> '\\';
                case 81 -> '\u00f8';
                case 82 -> '\u00e9';
                case 83 -> '\u009c';
                case 84 -> '_';
                case 85 -> '\u00ad';
                case 86 -> '\u0011';
                case 87 -> '>';
                case 88 -> '\u00f1';
                case 89 -> '\u001f';
                case 90 -> '\u00a7';
                case 91 -> '\u00ce';
                case 92 -> 'd';
                case 93 -> '\u001a';
                case 94 -> '+';
                case 95 -> '\u00ae';
                case 96 -> '\u0018';
                case 97 -> '\u0088';
                case 98 -> 'i';
                case 99 -> 'A';
                case 100 -> '\u00db';
                case 101 -> '\u00fc';
                case 102 -> '.';
                case 103 -> '\u00c0';
                case 104 -> 'h';
                case 105 -> 'Y';
                case 106 -> '\u00c8';
                case 107 -> '\u00a9';
                case 108 -> '\u00e3';
                case 109 -> '\u00ca';
                case 110 -> '\u00b1';
                case 111 -> '\u00a3';
                case 112 -> '(';
                case 113 -> '\u00cd';
                case 114 -> '*';
                case 115 -> 'G';
                case 116 -> '\u00da';
                case 117 -> '\u00e2';
                case 118 -> '\u00ba';
                case 119 -> ' ';
                case 120 -> '\u00e8';
                case 121 -> '\u008d';
                case 122 -> '\u009a';
                case 123 -> '\u008b';
                case 124 -> '\u0099';
                case 125 -> 'm';
                case 126 -> '\u00bd';
                case 127 -> '\u00c5';
                case 128 -> '\u00a1';
                case 129 -> '\u00a2';
                case 130 -> '\t';
                case 131 -> '\u00d8';
                case 132 -> '\u00d2';
                case 133 -> '\u00d1';
                case 134 -> '\u00dd';
                case 135 -> '\u0093';
                case 136 -> 'U';
                case 137 -> '\u00b8';
                case 138 -> 'v';
                case 139 -> 'c';
                case 140 -> 'f';
                case 141 -> '0';
                case 142 -> '\u0007';
                case 143 -> '\u00b7';
                case 144 -> '\u008e';
                case 145 -> '\u00a6';
                case 146 -> '\u0095';
                case 147 -> 'R';
                case 148 -> '[';
                case 149 -> '\u00aa';
                case 150 -> ',';
                case 151 -> '\u0005';
                case 152 -> '\u00fa';
                case 153 -> '\u0086';
                case 154 -> '&';
                case 155 -> '\u00a5';
                case 156 -> '\"';
                case 157 -> '\u0001';
                case 158 -> 'V';
                case 159 -> '`';
                case 160 -> '\u00fd';
                case 161 -> '\u009b';
                case 162 -> '\u00a4';
                case 163 -> '\u0092';
                case 164 -> 'D';
                case 165 -> '\u00d9';
                case 166 -> '|';
                case 167 -> '\n';
                case 168 -> '\u00df';
                case 169 -> 'l';
                case 170 -> '\u00cc';
                case 171 -> '\u00bb';
                case 172 -> 'b';
                case 173 -> 'u';
                case 174 -> 'L';
                case 175 -> '\u000f';
                case 176 -> '9';
                case 177 -> '^';
                case 178 -> '\u00f0';
                case 179 -> 'T';
                case 180 -> '4';
                case 181 -> '\u00b5';
                case 182 -> ':';
                case 183 -> '\u00a0';
                case 184 -> 'F';
                case 185 -> '\u00b2';
                case 186 -> '\u009e';
                case 187 -> '\u0098';
                case 188 -> '\u001d';
                case 189 -> '\u00b0';
                case 190 -> '\u009d';
                case 191 -> '\u001b';
                case 192 -> 'B';
                case 193 -> '\u00f5';
                case 194 -> '\u008a';
                case 195 -> 'w';
                case 196 -> 'g';
                case 197 -> '\u00e4';
                case 198 -> '\u00e1';
                case 199 -> '\u00be';
                case 200 -> '\u0087';
                case 201 -> '\u0012';
                case 202 -> '\u00af';
                case 203 -> 'e';
                case 204 -> '{';
                case 205 -> '\u00cf';
                case 206 -> '\u00d7';
                case 207 -> '\u0084';
                case 208 -> '\u00c3';
                case 209 -> '7';
                case 210 -> '\r';
                case 211 -> '\u00ac';
                case 212 -> '\u008f';
                case 213 -> '\u00ea';
                case 214 -> '\u0080';
                case 215 -> '\u001c';
                case 216 -> '5';
                case 217 -> '#';
                case 218 -> 'J';
                case 219 -> 's';
                case 220 -> 'S';
                case 221 -> '\u00ec';
                case 222 -> '\u00ee';
                case 223 -> '\b';
                case 224 -> '\u0006';
                case 225 -> '\u00ab';
                case 226 -> '\'';
                case 227 -> 'Q';
                case 228 -> 'k';
                case 229 -> '\u00d3';
                case 230 -> '3';
                case 231 -> 'Z';
                case 232 -> '!';
                case 233 -> 'X';
                case 234 -> '\u00e6';
                case 235 -> 'a';
                case 236 -> '~';
                case 237 -> '?';
                case 238 -> ']';
                case 239 -> '\u0017';
                case 240 -> '\u00c2';
                case 241 -> '@';
                case 242 -> '\u00fe';
                case 243 -> '2';
                case 244 -> 'n';
                case 245 -> '\u00b3';
                case 246 -> '/';
                case 247 -> '\u00d6';
                case 248 -> 'H';
                case 249 -> '\u001e';
                case 250 -> 'q';
                case 251 -> 'W';
                case 252 -> '\u0083';
                case 253 -> 'N';
                case 254 -> '\u00e7';
                default -> 'x';
            };
            int q = base1 ^ id;

            int n0 = (q & 255) - m;
            if (n0 < 0) {
                n0 += 256;
            }
            int n1 = ((q & 65535) >>> 8) - m;
            if (n1 < 0) {
                n1 += 256;
            }

            for(int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] ^= (char)n0;
                    n0 = ((n0 >>> 3 | n0 << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] ^= (char)n1;
                    n1 = ((n1 >>> 3 | n1 << 5) ^ chars[i]) & 255;
                }
            }
            cache[offset] = (new String(chars)).intern();
        }

        return cache[offset];
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Encrypted string table and its lazily filled decoded counterpart.
    private static final String[] encodedStrings;
    private static final String[] decodedCache;
    static {
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0011';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 7;
                        break;
                    case 2:
                        mask = 89;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 20;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 58;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (89 ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            // Each following chunk is prefixed by its length.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
            } else {
                break;
            }
        }
        encodedStrings = strings;
        decodedCache = new String[2];
    }
}

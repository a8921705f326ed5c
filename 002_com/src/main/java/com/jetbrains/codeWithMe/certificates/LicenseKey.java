/*
 * Parses and checks a signed license certificate, then exposes fields of its JSON payload through
 * typed read methods. The constructor splits the certificate into four tokens and verifies the
 * payload's signature against a certificate built by one of two CertPathVerifier instances. It
 * then parses the verified UTF-8 payload as a JSON object and keeps it as root. Most read methods
 * apply a static extractor function, built once from a JSON key, to root, to the list entry that
 * findEntry selects, or to that entry's nested object from metadataGetter. JSON keys and exception
 * messages come from decodeString, which lazily decodes entries of a table the static block fills,
 * so that block must run before any getter field is initialized.
 */
package com.jetbrains.codeWithMe.certificates;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both instance fields are final and set only in the constructor, which throws rather than return
 * a partly built key.
 */
public class LicenseKey {
  /**
   * Separator passed to String.split in the constructor, whose token count must then be exactly
   * four.
   */
  private static final String EMPTY = "";

  /**
   * The full certificate string exactly as passed to the constructor, returned unchanged by
   * getRawKey.
   */
  private final String rawKey;
  /**
   * Top-level JSON object of the verified payload; every JSON lookup starts here, directly or
   * through findEntry.
   */
  private final Map<String, JsonElement> root;

  /**
   * String table filled by the static block and indexed by decodeString; entries stay in their
   * masked form until decoded.
   */
  private static final String[] encodedStrings;
  /**
   * One slot per table entry, null until decodeString first decodes that entry, then holding the
   * interned result so later calls skip the work.
   */
  private static final String[] decodeCache;

  static {
    // each chunk holds length-prefixed segments, masked with the chunk key and a 7-value cycle
    final String[] chunks = {"", ""};
    // Only the first segment length of each chunk is given here; every later length is read from
    // the packed data.
    final int[] firstLengths = {21, 11};
    final int[] chunkKeys = {103, 21};
    // The XOR key for position k of a segment is chunkKeys[chunk] ^ mask[k % 7]; for chunk 1 that
    // is 21 ^ 81 = 68 at position 0 and 21 ^ 47 = 58 at position 1.
    final int[] mask = {81, 47, 99, 40, 78, 38, 86};
    // Sized to match decodeCache; more segments than 24 would make strings[count++] throw
    // ArrayIndexOutOfBoundsException.
    final String[] strings = new String[24];
    int count = 0;
    for (int chunk = 0; chunk < chunks.length; chunk++) {
      final String packed = chunks[chunk];
      int length = firstLengths[chunk];
      int pos = 0;
      while (true) {
        final char[] chars = packed.substring(pos, pos + length).toCharArray();
        for (int k = 0; k < chars.length; k++) {
          chars[k] = (char) (chars[k] ^ (chunkKeys[chunk] ^ mask[k % 7]));
        }
        // Interned so equal strings share one instance.
        strings[count++] = new String(chars).intern();
        pos += length;
        if (pos >= packed.length()) break;
        // The length char sits unmasked right after its predecessor segment; pos++ steps past it
        // to the next segment's first char.
        length = packed.charAt(pos);
        pos++;
      }
    }
    // Assigned before the getter fields below call decodeString; statics initialize in text order,
    // so this block must stay above them or encodedStrings would still be null there.
    encodedStrings = strings;
    decodeCache = new String[24];
  }

  /**
   * Chosen by decodePayload when the constructor's primary flag is true; fallbackCodec is used
   * otherwise.
   */
  private static final CertPathVerifier primaryCodec = CertPathVerifier.Primary();
  private static final CertPathVerifier fallbackCodec = CertPathVerifier.Fallback();
  /**
   * Each getter is built once at class load: decodeString yields its JSON key and the extractor
   * wraps it in a function from a JSON object to a typed value, or null when the key is absent or
   * holds the wrong JSON type.
   */
  private static final Function<Map<String, JsonElement>, String> productCodeGetter = stringExtractor(decodeString(490857150 + 3141, 490857150 - 19695, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> licenseNumberGetter = stringExtractor(decodeString(490857150 + 3140, 490857150 - 10979, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> customerNameGetter = stringExtractor(decodeString(490857150 + 3151, 490857150 - 2991, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> customerEmailGetter = stringExtractor(decodeString(490857150 + 3150, 490857150 - 18319, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> organizationGetter = stringExtractor(decodeString(490857150 + 3153, 490857150 + 5700, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, Boolean> trialGetter = booleanExtractor(decodeString(490857150 + 3152, 490857150 - 6741, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> planGetter = stringExtractor(decodeString(490857150 + 3147, -490857150 - -13696, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> editionGetter = stringExtractor(decodeString(490857150 + 3146, -490857150 - -24265, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, Integer> seatsGetter = intExtractor(decodeString(490857150 + 3149, -490857150 - -17935, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, Boolean> activeGetter = booleanExtractor(decodeString(490857150 + 3148, -490857150 - -14680, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> usersGetter = listExtractor(decodeString(490857150 + 3159, -490857150 - -24420, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> regionGetter = stringExtractor(decodeString(490857150 + 3158, 490857150 - 5998, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, LocalDate> issuedDateGetter = dateExtractor(decodeString(490857150 + 3161, -490857150 - -16375, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, LocalDate> expiryDateGetter = dateExtractor(decodeString(490857150 + 3160, -490857150 - -5257, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, Boolean> perpetualGetter = booleanExtractor(decodeString(490857150 + 3155, 490857150 - 15155, (int) 30726686882179L));
  /**
   * Returns an empty map instead of null for a missing or non-object value, so getters applied to
   * its result always get a map and yield null rather than failing.
   */
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> metadataGetter = extractWith(decodeString(490857150 + 3154, 490857150 - 3565, (int) 30726686882179L), jsonElement -> {
    if (!(jsonElement instanceof JsonObject)) return Collections.emptyMap();
    return (JsonObject) jsonElement;
  });
  private static final Function<Map<String, JsonElement>, String> versionGetter = stringExtractor(decodeString(490857150 + 3139, 490857150 - 3218, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> productGetter = stringExtractor(decodeString(490857150 + 3157, -490857150 - 3342, (int) 30726686882179L));
  private static final Function<Map<String, JsonElement>, String> channelGetter = stringExtractor(decodeString(490857150 + 3156, 490857150 + 269, (int) 30726686882179L));

  /**
   * Delegates with primary false, so the fallback codec checks the certificate.
   */
  public LicenseKey(String certificate) throws Exception {
    this(certificate, false);
  }

  /**
   * Throws DecodeException for a wrong token count, a payload that is not a JSON object, or a
   * tokens[0] mismatch; Base64, certificate-path and JSON parsing errors propagate as thrown.
   */
  public LicenseKey(String certificate, boolean primary) throws Exception {
    this.rawKey = certificate;

    final String[] tokens = certificate.split(EMPTY);
    // tokens[1], tokens[2] and tokens[3] become payload, signature and certificate for
    // decodePayload; tokens[0] is checked only at the end.
    if (tokens.length != 4) throw new DecodeException(decodeString(-1063108770 - -(char) -29906, 1063108770 - (char) -19920, (int) 120975280741386L));
    Json json = Json.Default;
    // The signature is checked before parsing, so payload text reaches the JSON parser only after
    // verification succeeds.
    final String decoded = decodePayload(tokens[1], tokens[2], tokens[3], primary);
    final JsonElement element = json.parseToJsonElement(decoded);
    if (!(element instanceof JsonObject)) throw new DecodeException(decodeString(-1063108770 - -(char) -29905, 1063108770 - (char) -28720, (int) 120975280741386L));
    // A kotlinx JsonObject is itself a Map<String, JsonElement>, so the cast result can be stored
    // directly as root.
    this.root = (JsonObject) element;

    final String rawKey = tokens[0];
    // Runs after root is set and compares tokens[0] with the whole certificate string held in the
    // rawKey field, not with another token.
    if (!(rawKey.equals(getRawKey()))) throw new DecodeException(decodeString(-1063108770 - -(char) -29904, 1063108770 - 16690, (int) 120975280741386L));
  }

  /**
   * Returns null for a null certificate, an empty products collection, any construction failure,
   * or no overlap; a null products also ends in null because its NullPointerException is caught.
   * Example: products ["A","B"] and getUsers ["C","B"] return the key on reaching "B".
   */
  public static LicenseKey fromAnyOf(String certificate, Iterable<String> products) {
    try {
      if (certificate == null) return null;
      // Collecting into a HashSet drops duplicates and makes each membership test in the loop
      // below a hash lookup.
      final Set<String> productSet = new HashSet<>();
      products.forEach(productSet::add);
      if (productSet.isEmpty()) return null;

      final LicenseKey key = new LicenseKey(certificate);
      for (String productCode : key.getUsers()) {
        if (productSet.contains(productCode)) return key;
      }
      return null;
    } catch (Exception e) {
      return null;
    }
  }

  public String getRawKey() {
    return rawKey;
  }

  @Nullable
  public String getProductCode() {
    return productCodeGetter.apply(root);
  }

  @Nullable
  public String getCustomerEmail() {
    return customerEmailGetter.apply(root);
  }

  @Nullable
  public String getOrganization() {
    return organizationGetter.apply(root);
  }

  @Nullable
  public String getCustomerName() {
    return customerNameGetter.apply(root);
  }

  @Nullable
  public String getProduct() {
    return productGetter.apply(root);
  }

  /**
   * Boolean.TRUE.equals turns both a missing value and JSON false into false.
   */
  public boolean isPerpetual() {
    return Boolean.TRUE.equals(perpetualGetter.apply(root));
  }

  public boolean isActive() {
    return Boolean.TRUE.equals(activeGetter.apply(root));
  }

  @Nullable
  public String getChannel() {
    return channelGetter.apply(root);
  }

  @Nullable
  public String getEdition() {
    return editionGetter.apply(root);
  }

  /**
   * Returns 0 when the value is missing, a JSON string, or a number that Integer.parseInt rejects.
   */
  public int getSeats() {
    final Integer seats = seatsGetter.apply(root);
    if (seats == null) return 0;
    return seats;
  }

  /**
   * Takes the object list usersGetter reads from root, maps each object through regionGetter and
   * drops those without that string; the result is a new list, empty when the array is absent.
   */
  @NotNull
  public Iterable<String> getUsers() {
    return StreamSupport.stream(usersGetter.apply(root).spliterator(), false)
        .map(regionGetter)
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
  }

  /**
   * Applies issuedDateGetter to the entry findEntry selects for key; null when no entry matches,
   * the value is absent or not a string, or the text is not an ISO date.
   */
  @Nullable
  public LocalDate readDate(String key) {
    return issuedDateGetter.apply(findEntry(key));
  }

  /**
   * Uses expiryDateGetter, the same getter isExpired reads, on the entry findEntry selects.
   */
  @Nullable
  public LocalDate readOptionalDate(String key) {
    return expiryDateGetter.apply(findEntry(key));
  }

  /**
   * True only when the selected entry holds JSON boolean true under trialGetter's key.
   */
  public boolean isFlagSet(String key) {
    return Boolean.TRUE.equals(trialGetter.apply(findEntry(key)));
  }

  public boolean isExpired(String field) {
    final Map<String, JsonElement> entry = findEntry(field);
    // An unknown field counts as expired.
    if (entry.isEmpty()) return true;

    final LocalDate expiryDate = expiryDateGetter.apply(entry);
    // An entry without a parseable expiry date never expires.
    if (expiryDate == null) return false;
    final LocalDate today = LocalDate.now();
    // The grace length comes from getSeats on root, not on the entry. Example: expiry day D and
    // seats 2 give D plus 3 days; the method returns true only once today is after that, so it
    // stays false through D plus 3.
    if (expiryDate.isBefore(today)) {
      // past the date, still valid for a grace period of getSeats() + 1 days
      if (expiryDate.plusDays(1 + getSeats()).isBefore(today)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns -1 when the value is missing or not an integer string; the value must be a JSON
   * string, so "42" gives 42 while "4.2" or a JSON number gives -1.
   */
  public int readInt(String key) {
    try {
      String value = lookupValue(key, decodeString(986170680 + (char) -159, -986301750 - -(char) -10084, (int) 96594800710172L));
      if (value == null) return -1;
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  @Nullable
  public Boolean readBoolean(String key) {
    // Boolean.parseBoolean maps "true" in any letter case to true and every other string to false;
    // only an absent or non-string value gives null.
    final String value = planGetter.apply(metadataGetter.apply(findEntry(key)));
    if (value == null) return null;
    return Boolean.parseBoolean(value);
  }

  @Nullable
  public String readString(String key) {
    return versionGetter.apply(metadataGetter.apply(findEntry(key)));
  }

  @Nullable
  public String lookupValue(String key, String productCode) {
    final Function<Map<String, JsonElement>, String> wrapper;
    if (decodeString(-1086963510 - -9894, -1086963510 - -7571, (int) 123174280114674L).equals(productCode)) {
      wrapper = licenseNumberGetter;
    } else {
      wrapper = stringExtractor(productCode);
    }

    final Map<String, JsonElement> element = metadataGetter.apply(findEntry(key));
    return wrapper.apply(element);
  }

  @NotNull
  private Map<String, JsonElement> findEntry(String field) {
    final Iterable<Map<String, JsonElement>> entries = usersGetter.apply(root);
    for (Map<String, JsonElement> entry : entries) {
      if (field.equals(productCodeGetter.apply(entry))) {
        return entry;
      }
    }
    return Collections.emptyMap();
  }

  /**
   * Returns the payload text only after its signature checks out against the public key of the
   * certificate that the chosen codec builds and validates; otherwise throws.
   */
  private static String decodePayload(String payload, String signature, String certificate, boolean primary) throws Exception {
    final ByteSink sink = new ByteSink();
    final CertPathVerifier codec;
    if (primary) {
      codec = primaryCodec;
    } else {
      codec = fallbackCodec;
    }
    // All three tokens use the URL-safe Base64 alphabet; malformed input makes the decoder throw
    // IllegalArgumentException, which propagates to the caller.
    final VerificationResult inputStream = codec.buildAndValidate(Base64.getUrlDecoder().decode(certificate), Collections.emptySet(), false);

    // check signature
    sink.init(inputStream.getCert().getPublicKey());
    final byte[] toVerify = Base64.getUrlDecoder().decode(payload);
    sink.update(toVerify, 0, toVerify.length);
    final byte[] signatureBytes = Base64.getUrlDecoder().decode(signature);
    if (sink.verifySignature(signatureBytes)) {
      // The exact bytes that were verified are the ones decoded as UTF-8, so the parsed JSON
      // matches the signed data.
      return new String(toVerify, StandardCharsets.UTF_8);
    }

    throw new DecodeException(decodeString(-1331015850 - -11933, 1331015850 - 6451, (int) 64453243186032L));
  }

  /**
   * JSON strings are rejected even when numeric; a number such as 5 gives 5, while 5.0 or
   * 3000000000 fail Integer.parseInt and give null.
   */
  private static Function<Map<String, JsonElement>, Integer> intExtractor(String targetKey) {
    return extractWith(targetKey, jsonElement -> {
      if (!(jsonElement instanceof JsonPrimitive)) return null;
      if (((JsonPrimitive) jsonElement).isString()) return null;
      try {
        return Integer.parseInt(((JsonPrimitive) jsonElement).getContent());
      } catch (NumberFormatException e) {
        return null;
      }
    });
  }

  /**
   * Only JSON string values pass; numbers and booleans give null rather than their text.
   */
  private static Function<Map<String, JsonElement>, String> stringExtractor(String targetKey) {
    return extractWith(targetKey, jsonElement -> {
      if (!(jsonElement instanceof JsonPrimitive)) return null;
      if (!((JsonPrimitive) jsonElement).isString()) return null;
      return ((JsonPrimitive) jsonElement).getContent();
    });
  }

  /**
   * Non-string primitives go through Boolean.parseBoolean, so true gives TRUE while false or a
   * number such as 1 give FALSE, not null.
   */
  private static Function<Map<String, JsonElement>, Boolean> booleanExtractor(String key) {
    return extractWith(key, jsonElement -> {
      if (!(jsonElement instanceof JsonPrimitive)) return null;
      if (((JsonPrimitive) jsonElement).isString()) return null;
      return Boolean.parseBoolean(((JsonPrimitive) jsonElement).getContent());
    });
  }

  /**
   * Requires a JSON string, then defers to parseDate, so unparseable text gives null.
   */
  private static Function<Map<String, JsonElement>, LocalDate> dateExtractor(String key) {
    return extractWith(key, jsonElement -> {
      if (!(jsonElement instanceof JsonPrimitive)) return null;
      if (!((JsonPrimitive) jsonElement).isString()) return null;
      return parseDate(((JsonPrimitive) jsonElement).getContent());
    });
  }

  @Nullable
  public static LocalDate parseDate(@NotNull String text) {
    try {
      return LocalDate.parse(text);
    } catch (DateTimeParseException ignored) {
      return null;
    }
  }

  /**
   * A missing or non-array value gives an empty list; array items that are not objects are dropped
   * and the rest keep their order.
   */
  private static Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> listExtractor(String key) {
    return extractWith(key, jsonElement -> {
      if (!(jsonElement instanceof JsonArray)) return Collections.emptyList();
      return ((JsonArray) jsonElement).stream()
          .<Map<String, JsonElement>>map(element -> element instanceof JsonObject ? (JsonObject) element : null)
          .filter(Objects::nonNull)
          .collect(Collectors.toList());
    });
  }

  /**
   * An absent key passes null to valueExtractor; each extractor's instanceof check turns that into
   * its empty result.
   */
  private static <T> Function<Map<String, JsonElement>, T> extractWith(String key, Function<JsonElement, T> valueExtractor) {
    return source -> valueExtractor.apply(source.get(key));
  }

  /**
   * The table index is the low 16 bits of divisor ^ multiplier ^ 22150 and must fall below 24;
   * addend and multiplier shape only the first decode of an index, since later calls return the
   * cached string.
   */
  private static String decodeString(final int divisor, final int addend, final int multiplier) {
    final int i = (divisor ^ multiplier ^ 22150) & 0xffff;
    if (decodeCache[i] == null) {
      final char[] array = encodedStrings[i].toCharArray();
      final int xkey;
      // The low byte of the first masked char picks xkey from this fixed table; the default branch
      // covers value 255.
      switch (array[0] & 255) {
        case 0: xkey = 155; break;
        case 1: xkey = 199; break;
        case 2: xkey = 160; break;
        case 3: xkey = 171; break;
        case 4: xkey = 39; break;
        case 5: xkey = 165; break;
        case 6: xkey = 212; break;
        case 7: xkey = 23; break;
        case 8: xkey = 163; break;
        case 9: xkey = 28; break;
        case 10: xkey = 174; break;
        case 11: xkey = 254; break;
        case 12: xkey = 208; break;
        case 13: xkey = 215; break;
        case 14: xkey = 182; break;
        case 15: xkey = 86; break;
        case 16: xkey = 122; break;
        case 17: xkey = 200; break;
        case 18: xkey = 232; break;
        case 19: xkey = 248; break;
        case 20: xkey = 141; break;
        case 21: xkey = 76; break;
        case 22: xkey = 75; break;
        case 23: xkey = 98; break;
        case 24: xkey = 255; break;
        case 25: xkey = 219; break;
        case 26: xkey = 224; break;
        case 27: xkey = 61; break;
        case 28: xkey = 17; break;
        case 29: xkey = 181; break;
        case 30: xkey = 246; break;
        case 31: xkey = 245; break;
        case 32: xkey = 173; break;
        case 33: xkey = 118; break;
        case 34: xkey = 133; break;
        case 35: xkey = 95; break;
        case 36: xkey = 251; break;
        case 37: xkey = 40; break;
        case 38: xkey = 46; break;
        case 39: xkey = 170; break;
        case 40: xkey = 222; break;
        case 41: xkey = 38; break;
        case 42: xkey = 3; break;
        case 43: xkey = 16; break;
        case 44: xkey = 145; break;
        case 45: xkey = 37; break;
        case 46: xkey = 191; break;
        case 47: xkey = 33; break;
        case 48: xkey = 119; break;
        case 49: xkey = 22; break;
        case 50: xkey = 235; break;
        case 51: xkey = 45; break;
        case 52: xkey = 24; break;
        case 53: xkey = 5; break;
        case 54: xkey = 203; break;
        case 55: xkey = 136; break;
        case 56: xkey = 102; break;
        case 57: xkey = 164; break;
        case 58: xkey = 161; break;
        case 59: xkey = 229; break;
        case 60: xkey = 62; break;
        case 61: xkey = 253; break;
        case 62: xkey = 36; break;
        case 63: xkey = 66; break;
        case 64: xkey = 167; break;
        case 65: xkey = 100; break;
        case 66: xkey = 218; break;
        case 67: xkey = 138; break;
        case 68: xkey = 239; break;
        case 69: xkey = 169; break;
        case 70: xkey = 207; break;
        case 71: xkey = 166; break;
        case 72: xkey = 71; break;
        case 73: xkey = 189; break;
        case 74: xkey = 159; break;
        case 75: xkey = 15; break;
        case 76: xkey = 205; break;
        case 77: xkey = 99; break;
        case 78: xkey = 54; break;
        case 79: xkey = 137; break;
        case 80: xkey = 243; break;
        case 81: xkey = 252; break;
        case 82: xkey = 190; break;
        case 83: xkey = 214; break;
        case 84: xkey = 209; break;
        case 85: xkey = 68; break;
        case 86: xkey = 168; break;
        case 87: xkey = 63; break;
        case 88: xkey = 126; break;
        case 89: xkey = 176; break;
        case 90: xkey = 81; break;
        case 91: xkey = 32; break;
        case 92: xkey = 111; break;
        case 93: xkey = 114; break;
        case 94: xkey = 172; break;
        case 95: xkey = 35; break;
        case 96: xkey = 196; break;
        case 97: xkey = 18; break;
        case 98: xkey = 120; break;
        case 99: xkey = 130; break;
        case 100: xkey = 89; break;
        case 101: xkey = 228; break;
        case 102: xkey = 221; break;
        case 103: xkey = 201; break;
        case 104: xkey = 25; break;
        case 105: xkey = 180; break;
        case 106: xkey = 250; break;
        case 107: xkey = 103; break;
        case 108: xkey = 2; break;
        case 109: xkey = 226; break;
        case 110: xkey = 175; break;
        case 111: xkey = 9; break;
        case 112: xkey = 85; break;
        case 113: xkey = 249; break;
        case 114: xkey = 183; break;
        case 115: xkey = 94; break;
        case 116: xkey = 57; break;
        case 117: xkey = 29; break;
        case 118: xkey = 43; break;
        case 119: xkey = 125; break;
        case 120: xkey = 233; break;
        case 121: xkey = 20; break;
        case 122: xkey = 202; break;
        case 123: xkey = 185; break;
        case 124: xkey = 144; break;
        case 125: xkey = 65; break;
        case 126: xkey = 127; break;
        case 127: xkey = 142; break;
        case 128: xkey = 109; break;
        case 129: xkey = 83; break;
        case 130: xkey = 67; break;
        case 131: xkey = 105; break;
        case 132: xkey = 147; break;
        case 133: xkey = 116; break;
        case 134: xkey = 140; break;
        case 135: xkey = 19; break;
        case 136: xkey = 227; break;
        case 137: xkey = 192; break;
        case 138: xkey = 121; break;
        case 139: xkey = 84; break;
        case 140: xkey = 108; break;
        case 141: xkey = 8; break;
        case 142: xkey = 124; break;
        case 143: xkey = 151; break;
        case 144: xkey = 104; break;
        case 145: xkey = 149; break;
        case 146: xkey = 152; break;
        case 147: xkey = 128; break;
        case 148: xkey = 59; break;
        case 149: xkey = 143; break;
        case 150: xkey = 184; break;
        case 151: xkey = 6; break;
        case 152: xkey = 206; break;
        case 153: xkey = 10; break;
        case 154: xkey = 237; break;
        case 155: xkey = 78; break;
        case 156: xkey = 11; break;
        case 157: xkey = 44; break;
        case 158: xkey = 236; break;
        case 159: xkey = 80; break;
        case 160: xkey = 225; break;
        case 161: xkey = 146; break;
        case 162: xkey = 97; break;
        case 163: xkey = 53; break;
        case 164: xkey = 0; break;
        case 165: xkey = 106; break;
        case 166: xkey = 79; break;
        case 167: xkey = 157; break;
        case 168: xkey = 64; break;
        case 169: xkey = 90; break;
        case 170: xkey = 117; break;
        case 171: xkey = 107; break;
        case 172: xkey = 12; break;
        case 173: xkey = 72; break;
        case 174: xkey = 193; break;
        case 175: xkey = 47; break;
        case 176: xkey = 134; break;
        case 177: xkey = 204; break;
        case 178: xkey = 92; break;
        case 179: xkey = 42; break;
        case 180: xkey = 238; break;
        case 181: xkey = 135; break;
        case 182: xkey = 188; break;
        case 183: xkey = 230; break;
        case 184: xkey = 115; break;
        case 185: xkey = 51; break;
        case 186: xkey = 26; break;
        case 187: xkey = 177; break;
        case 188: xkey = 112; break;
        case 189: xkey = 123; break;
        case 190: xkey = 216; break;
        case 191: xkey = 27; break;
        case 192: xkey = 148; break;
        case 193: xkey = 77; break;
        case 194: xkey = 13; break;
        case 195: xkey = 21; break;
        case 196: xkey = 110; break;
        case 197: xkey = 14; break;
        case 198: xkey = 41; break;
        case 199: xkey = 131; break;
        case 200: xkey = 58; break;
        case 201: xkey = 223; break;
        case 202: xkey = 211; break;
        case 203: xkey = 88; break;
        case 204: xkey = 96; break;
        case 205: xkey = 186; break;
        case 206: xkey = 93; break;
        case 207: xkey = 158; break;
        case 208: xkey = 7; break;
        case 209: xkey = 153; break;
        case 210: xkey = 60; break;
        case 211: xkey = 82; break;
        case 212: xkey = 234; break;
        case 213: xkey = 70; break;
        case 214: xkey = 195; break;
        case 215: xkey = 150; break;
        case 216: xkey = 50; break;
        case 217: xkey = 197; break;
        case 218: xkey = 73; break;
        case 219: xkey = 55; break;
        case 220: xkey = 101; break;
        case 221: xkey = 91; break;
        case 222: xkey = 217; break;
        case 223: xkey = 162; break;
        case 224: xkey = 240; break;
        case 225: xkey = 52; break;
        case 226: xkey = 247; break;
        case 227: xkey = 139; break;
        case 228: xkey = 87; break;
        case 229: xkey = 74; break;
        case 230: xkey = 187; break;
        case 231: xkey = 194; break;
        case 232: xkey = 30; break;
        case 233: xkey = 241; break;
        case 234: xkey = 113; break;
        case 235: xkey = 210; break;
        case 236: xkey = 178; break;
        case 237: xkey = 69; break;
        case 238: xkey = 49; break;
        case 239: xkey = 48; break;
        case 240: xkey = 231; break;
        case 241: xkey = 34; break;
        case 242: xkey = 244; break;
        case 243: xkey = 1; break;
        case 244: xkey = 213; break;
        case 245: xkey = 179; break;
        case 246: xkey = 154; break;
        case 247: xkey = 129; break;
        case 248: xkey = 132; break;
        case 249: xkey = 242; break;
        case 250: xkey = 220; break;
        case 251: xkey = 156; break;
        case 252: xkey = 198; break;
        case 253: xkey = 56; break;
        case 254: xkey = 4; break;
        default: xkey = 31; break;
      }

      final int mixed = addend ^ multiplier;
      // Both starting keys subtract xkey from a byte of addend ^ multiplier and wrap into 0 to
      // 255; for a low byte of 10 and xkey 31, j becomes -21 + 256 = 235.
      int j = (mixed & 0xff) - xkey;
      if (j < 0) j += 256;
      int k = ((mixed & 0xffff) >>> 8) - xkey;
      if (k < 0) k += 256;
      // Even positions use j and odd ones k; after each char its key is rotated right by 3 within
      // 8 bits and XORed with the decoded char, so 235 rotates to 125. Each key depends on the
      // previous output, so decoding must run left to right.
      for (int l = 0; l < array.length; l++) {
        if (l % 2 == 0) {
          array[l] = (char) (array[l] ^ j);
          j = ((j >>> 3 | j << 5) ^ array[l]) & 0xff;
        } else {
          array[l] = (char) (array[l] ^ k);
          k = ((k >>> 3 | k << 5) ^ array[l]) & 0xff;
        }
      }
      // Interned and cached, so every later call for this index returns the same instance.
      decodeCache[i] = new String(array).intern();
    }
    return decodeCache[i];
  }
}

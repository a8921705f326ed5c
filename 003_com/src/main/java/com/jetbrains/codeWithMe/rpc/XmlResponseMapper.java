/*
 * Converts between XML text and object graphs by reflection. deserializeFromXml parses the text
 * with a DocumentBuilder leased from a shared Lazy2. deserializeElement then walks the element
 * tree: it resolves each element name to a class and fills fields through ElementBinding setters.
 * formatValue goes the other way, walking ElementBinding getters and escaping scalar text through
 * XmlEscaper. Every method takes a long key, or one split into int, int and short parts, and XORs
 * it with constants to derive the keys it passes on. Literal text comes from decodeString, backed
 * by a table filled once at class load.
 */
package com.jetbrains.codeWithMe.rpc;

import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Simple bidirectional mapper between AbstractResponse objects and XML.
 */
public class XmlResponseMapper {

  /**
   * Masked entries filled by the static initializer; decodeString reads them by slot index.
   */
  private static final String[] encryptedStrings;
  /**
   * Per-slot cache of unmasked text, parallel to encryptedStrings; a null slot means it has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    String[] table = new String[13];
    // Both blobs fill one table; the second call starts at the count returned by the first, so its
    // entries follow on without overlap.
    int count = unpackStrings("", '\u001a', table, 0);
    unpackStrings("", '4', table, count);
    encryptedStrings = table;
    decodedStrings = new String[13];
  }

  /**
   * The parser is built lazily by createDocumentBuilder and handed out through leases, so callers
   * must acquire and release around each use.
   */
  private static final Lazy2<DocumentBuilder> documentBuilder =
    new Lazy2<>(1, 0x6cff3bf2d59eL ^ 0x351360ecae2aL, (s) -> createDocumentBuilder(s));

  /**
   * Keys are simple names, so primitives and wrappers get distinct keys, for example long and
   * Long. Collectors.toMap throws IllegalStateException on a duplicate key, so adding a class
   * whose simple name clashes would break class initialization.
   */
  private static final Map<String, Class<?>> classesBySimpleName = Stream.<Class<?>>of(
    String.class, long.class, Long.class, int.class, Integer.class,
    short.class, Short.class, float.class, Float.class,
    double.class, Double.class, byte.class, Byte.class,
    boolean.class, Boolean.class, Date.class
  ).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));

  public static Object deserializeFromXml(String xml, long key) {
    // The package name is taken from the string table; the incoming key is XORed before
    // delegating.
    return deserializeFromXml(xml, decodeString(821022480 - 1684, -821022480 - -2140, (int) key), key ^ 0x1a0acc9bfc20L);
  }

  public static Object deserializeFromXml(String xml, String packageName, long key) {
    // Each step gets its own key derived from the caller's key by XOR with a fixed constant.
    long acquireKey = key ^ 0x59995ba5a85fL;
    long getKey = key ^ 0x81a8d1ae2bfL;
    long releaseKey = key ^ 0x140c3667f7d6L;
    long elementKey = key ^ 0x230500763794L;
    try {
      // The lease is released in the finally block, so the parser is returned even when parsing
      // throws.
      Lease lease = documentBuilder.acquire(acquireKey);
      Document doc;
      try {
        // getKey is split into its high 32 bits, bits 16 to 31, and its low 16 bits;
        // deserializeElement shows how the three parts recombine.
        DocumentBuilder db = (DocumentBuilder) lease.get((int) (getKey >>> 32), (int) (getKey << 32 >>> 48),
          (short) (getKey << 48 >>> 48));
        doc = db.parse(new InputSource(new StringReader(xml)));
      } finally {
        lease.release(releaseKey);
      }
      // Conversion starts at the document's root element; its name selects the top-level class.
      Element root = doc.getDocumentElement();
      return deserializeElement(root, (int) (elementKey >>> 32), packageName, (int) (elementKey << 32 >>> 48),
        (short) (elementKey << 48 >>> 48));
    } catch (Exception e) {
      // Any failure, whether parse, class lookup, instantiation or setter invocation, surfaces as
      // an unchecked RuntimeException wrapping the cause.
      throw new RuntimeException(e);
    }
  }

  // ====== Deserialization ======

  private static Object deserializeElement(Element elem, int keyHigh, String packageName, int keyMid, short keyLow) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    // Reassembles the split key. For parts 0x1A2B, 0x3C4D and 0x5E6F, the high part shifts to
    // 0x1A2B00000000 and the middle part becomes 0x3C4D0000. The two shifts by 48 keep only 16
    // bits, which drops any sign extension. The result is 0x1A2B3C4D5E6F, exactly the value that
    // was split.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long simpleTypeKey = key ^ 0x4fda7f24aeb5L;
    long textKey = key ^ 0x76a4a37f1781L;
    long parseKey = key ^ 0x78e0bfeadbabL;
    long bindingsKey = key ^ 0x34273868f1a7L;
    long nameKey = key ^ 0x485ad1750a19L;
    long collectionKey = key ^ 0xe338893d84cL;
    long typeKey = key ^ 0x65f24d5e33f7L;
    long setterKey = key ^ 0x40ddbd910603L;

    String nodeName = elem.getNodeName();
    Class<?> clazz;
    // Simple type names are checked first. Any other node name is combined with packageName by
    // joinWith and loaded with Class.forName, so an unknown name throws ClassNotFoundException.
    if (classesBySimpleName.containsKey(nodeName)) {
      clazz = classesBySimpleName.get(nodeName);
    } else {
      clazz = Class.forName(joinWith(nodeName, packageName));
    }

    // An element of a simple type is a leaf: its unescaped text is parsed directly, and no
    // instance is created.
    if (isSimpleType(clazz, simpleTypeKey)) {
      return parseValue(encodeText(textKey, elem.getTextContent()), parseKey, clazz);
    }
    // Class.newInstance needs an accessible no-argument constructor; fields with no matching child
    // keep the values it sets.
    Object obj = clazz.newInstance();

    List<ElementBinding> bindings = ElementBinding.forClass(bindingsKey, clazz);
    // Only direct children are searched, and the first child with the binding's name wins, so
    // later duplicates are ignored.
    for (ElementBinding binding : bindings) {
      Node child = null;
      Node node = elem.getFirstChild();
      while (node != null) {
        if (node.getNodeName().equals(binding.getName(nameKey))) {
          child = node;
          break;
        }
        node = node.getNextSibling();
      }
      // The setter is not called when the child is absent.
      if (child == null) continue;

      Object fieldValue;
      // A collection wrapper's element children are each deserialized recursively with the same
      // key parts and package. Text and other non-element nodes are skipped. The value is always
      // an ArrayList, so the setter's parameter must accept one.
      if (isCollectionType(binding, collectionKey)) {
        List<Object> list = new ArrayList<>();
        Node itemNode = child.getFirstChild();
        while (itemNode != null) {
          if (itemNode instanceof Element) {
            Element itemElem = (Element) itemNode;
            list.add(deserializeElement(itemElem, keyHigh, packageName, keyMid, keyLow));
          }
          itemNode = itemNode.getNextSibling();
        }
        fieldValue = list;
      } else if (isSimpleType(binding.getType((int) (typeKey >>> 32), (int) (typeKey << 32 >>> 48),
        (short) (typeKey << 48 >>> 48)), simpleTypeKey)) {
        // Scalar field text is unescaped first, then parsed according to the binding's declared
        // type.
        String text = encodeText(textKey, child.getTextContent());
        fieldValue = parseValue(text, parseKey, binding.getType((int) (typeKey >>> 32), (int) (typeKey << 32 >>> 48),
          (short) (typeKey << 48 >>> 48)));
      } else {
        // A nested object must be the first child node of the field wrapper. That node is cast to
        // Element, so it must be an element, not text.
        Node first = child.getChildNodes().item(0);
        if (first == null) {
          // Message text comes from the string table, followed by the wrapper node.
          throw new RuntimeException(decodeString(-66976770 - 53, 66976770 - 7219, (int) key) + child);
        }
        fieldValue = deserializeElement((Element) child.getChildNodes().item(0), keyHigh, packageName, keyMid, keyLow);
      }
      // Method.invoke unboxes wrapper values for primitive setter parameters and throws
      // IllegalArgumentException on a type mismatch.
      binding.getSetter(setterKey).invoke(obj, fieldValue);
    }
    return obj;
  }

  /**
   * Tests run in this order: String returns the input unchanged. Enums resolve by constant name,
   * and Enum.valueOf throws IllegalArgumentException for an unknown name. Numeric parsers throw
   * NumberFormatException on bad text. The key is used only to fetch message text.
   */
  public static Object parseValue(String s, long key, Class<?> type) {
    if (type.equals(String.class)) return s;
    if (type.isEnum()) return Enum.valueOf((Class) type, s);
    if (type.equals(long.class) || type.equals(Long.class)) return Long.parseLong(s);
    if (type.equals(int.class) || type.equals(Integer.class)) return Integer.parseInt(s);
    if (type.equals(short.class) || type.equals(Short.class)) return Short.parseShort(s);
    if (type.equals(float.class) || type.equals(Float.class)) return Float.parseFloat(s);
    if (type.equals(double.class) || type.equals(Double.class)) return Double.parseDouble(s);
    if (type.equals(byte.class) || type.equals(Byte.class)) return Byte.parseByte(s);
    // Boolean.parseBoolean yields true only for "true" in any case; "yes", "1" and null all give
    // false.
    if (type.equals(boolean.class) || type.equals(Boolean.class)) return Boolean.parseBoolean(s);
    if (type.equals(Date.class)) {
      try {
        // Uses the same shared format that toStringValue writes with, so serialized dates read
        // back.
        return com.jetbrains.ls.DateFormats.dateFormat().parse(s);
      } catch (ParseException e) {
        // A ParseException is rethrown unchecked, with the offending text appended to a message
        // from the string table.
        throw new RuntimeException(decodeString(1139391510 - (char) -7249, 1139260440 + (char) -8423, (int) key) + s + "");
      }
    }

    // Any type not handled above ends here, with the type name and the text in the message.
    throw new RuntimeException(decodeString(1139391510 - (char) -7248, -1139391510 - -(char) -3714, (int) key)
      + type.getName() + decodeString(1139391510 - (char) -7247, 1139260440 + (char) -158, (int) key) + s);
  }

  /**
   * Returns XmlEscaper's unescaped form of the text, using a key derived from the seed; null
   * passes through as null.
   */
  public static String encodeText(long seed, String text) {
    long escaperKey = seed ^ 0x6c8d8a15cf17L;
    return text == null ? null : XmlEscaper.INSTANCE.unescape(text, escaperKey);
  }

  // ====== Serialization ======

  public static String formatValue(Object v, int keyHigh, int keyMid, short keyLow) {
    // Recombines the split key as in deserializeElement, then formats with FormatContext.DEFAULT.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    return formatValue(v, FormatContext.DEFAULT, key ^ 0x29da58031345L);
  }

  public static String formatValue(Object v, FormatContext ctx, long y) {
    // Splits the derived key back into three parts, because formatObject takes them separately.
    long key = y ^ 0x640327cf690eL;
    return formatObject((int) (key >>> 32), (int) (key << 32 >>> 48), v, (short) (key << 48 >>> 48), ctx);
  }

  /**
   * Writes markup named after the runtime class's simple name. The body is either escaped scalar
   * text or one wrapper per included binding. Recursion reuses the same key parts and context, so
   * nested objects are formatted under the same rules.
   */
  private static String formatObject(int x, int y, Object v, short z, FormatContext ctx) {
    long key = (long) x << 32 | (long) y << 48 >>> 32 | (long) z << 48 >>> 48;
    long simpleTypeKey = key ^ 0x54af9da7cb1eL;
    long toStringKey = key ^ 0x478aa352c160L;
    long escapeKey = key ^ 0x1cb57c6306c9L;
    long bindingsKey = key ^ 0x2f52daeb940cL;
    long getterKey = key ^ 0x38c0880fd0e7L;
    long nameKey = key ^ 0x532f33f66fb2L;
    long collectionKey = key ^ 0x15466a10bde7L;
    long typeKey = key ^ 0x7e87afdd565cL;
    int escapeHigh = (int) (escapeKey >>> 32);
    int escapeMid = (int) (escapeKey << 32 >>> 48);
    short escapeLow = (short) (escapeKey << 48 >>> 48);
    try {
      StringBuilder sb = new StringBuilder();
      // v must be non-null; a null, including a null collection item, throws NullPointerException,
      // which the catch wraps.
      Class<?> c = v.getClass();
      String simpleName = simpleName(c.getName());
      sb.append("").append(simpleName).append("");
      if (isSimpleType(v.getClass(), simpleTypeKey)) {
        sb.append(escapeString(escapeHigh, toStringValue(v, toStringKey), escapeMid, escapeLow));
      } else {
        List<ElementBinding> bindings = ElementBinding.forClass(bindingsKey, c);
        for (ElementBinding binding : bindings) {
          // The context decides which bindings are written; excluded ones are skipped before their
          // getter runs.
          if (!ctx.includes(binding)) continue;
          Object element = binding.getGetter(getterKey).invoke(v, new Object[0]);
          // null values and Class values are not written
          if (element == null || element instanceof Class) continue;
          sb.append("").append(binding.getName(nameKey)).append("");
          // Each collection item is written as a full element named after its own runtime class,
          // which is how deserializeElement reads each item back by name.
          if (isCollectionType(binding, collectionKey)) {
            Collection<?> collection = (Collection<?>) element;
            for (Object item : collection) {
              sb.append(formatObject(x, y, item, z, ctx));
            }
          } else if (isSimpleType(binding.getType((int) (typeKey >>> 32), (int) (typeKey << 32 >>> 48),
            (short) (typeKey << 48 >>> 48)), simpleTypeKey)) {
            sb.append(escapeString(escapeHigh, toStringValue(element, toStringKey), escapeMid, escapeLow));
          } else {
            // A nested object becomes the sole child of its wrapper, matching the deserializer,
            // which reads the wrapper's first child.
            sb.append(formatObject(x, y, element, z, ctx));
          }
          // Text from the string table precedes the binding name to end the field's wrapper.
          sb.append(decodeString(511828350 - 31517, -511828350 - -(char) -12941, (int) key))
            .append(binding.getName(nameKey)).append("");
        }
      }
      // Text from the string table precedes the simple name to end the object's element.
      sb.append(decodeString(511828350 - 31518, -511828350 - -(char) -11671, (int) key)).append(simpleName).append("");
      return sb.toString();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static String toStringValue(@NotNull Object value, long key) {
    // Dates use the shared format also used by parseValue; every other value relies on its
    // toString.
    if (value instanceof Date) return com.jetbrains.ls.DateFormats.dateFormat().format(value);
    return value.toString();
  }

  private static String escapeString(int x, String s, int y, short z) {
    long key = (long) x << 32 | (long) y << 48 >>> 32 | (long) z << 48 >>> 48;
    long escaperKey = key ^ 0x2d55d9ca099eL;
    // null passes through as null instead of being escaped.
    if (s == null) return null;
    return XmlEscaper.INSTANCE.escape((int) (escaperKey >>> 32), (int) (escaperKey << 32 >>> 48), s,
      (short) (escaperKey << 48 >>> 48));
  }

  // ====== Reflection Helpers ======

  private static boolean isCollectionType(ElementBinding binding, long key) {
    // A binding counts as a collection when its declared type is assignable to Collection, for
    // example List or Set; arrays are not.
    long typeKey = key ^ 0x6bc1c5cdebbbL;
    return Collection.class.isAssignableFrom(binding.getType((int) (typeKey >>> 32), (int) (typeKey << 32 >>> 48),
      (short) (typeKey << 48 >>> 48)));
  }

  private static String simpleName(String className) {
    return className.substring(className.lastIndexOf("") + 1);
  }

  private static String joinWith(String childName, String itemName) {
    return itemName + "" + childName;
  }

  private static boolean isSimpleType(Class<?> type, long key) {
    // True for any enum or any class in classesBySimpleName. For example, int.class and
    // Integer.class qualify, but Character.class does not.
    return type.isEnum() || classesBySimpleName.containsValue(type);
  }

  private static DocumentBuilder createDocumentBuilder(long x) {
    // Comments are dropped while parsing. The five features come from the string table and are
    // switched on or off as shown.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
    dbf.setIgnoringComments(true);
    dbf.setIgnoringElementContentWhitespace(true);
    try {
      dbf.setFeature(decodeString(-800706630 + -(char) -22891, 800706630 + (char) -24360, (int) x), true);
      dbf.setFeature(decodeString(-800706630 + -(char) -22890, -800706630 - 27100, (int) x), false);
      dbf.setFeature(decodeString(-800706630 + -(char) -22893, -800706630 - 12545, (int) x), false);
      dbf.setFeature(decodeString(-800706630 + -(char) -22892, -800706630 - 26386, (int) x), true);
      dbf.setFeature(decodeString(-800706630 + -(char) -22887, -800706630 - 28173, (int) x), false);
      dbf.setXIncludeAware(false);
      // Entity references stay as reference nodes instead of being replaced by their text, and
      // XInclude is not processed.
      dbf.setExpandEntityReferences(false);
      return dbf.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      // Runs inside the Lazy2 factory, so a parser configuration failure surfaces when the lease
      // is first acquired.
      throw new IllegalStateException(e);
    }
  }

  private static String extractBetween(String text, long x, String start) {
    // Builds the opening marker around the tag name. Only the first occurrence is used.
    String open = "" + start + "";
    int s = text.indexOf(open);
    if (s < 0) return null;
    String close = decodeString(1742051370 + (char) -29673, -1742051370 + -(char) -19188, (int) x) + start + "";
    // The close marker is searched only after the open marker, so e is greater than s whenever it
    // is found. A nested tag of the same name would end at the first close marker.
    int e = text.indexOf(close, s + open.length());
    return e > s ? text.substring(s + open.length(), e) : null;
  }

  /**
   * Tries a tag name from the string table first. Otherwise it uses the name of AbstractResponse's
   * only declared String field as the tag. Zero String fields, or more than one, give null.
   * getDeclaredFields skips inherited and subclass fields.
   */
  public static String findStringField(String content, long key) {
    long extractKey = key ^ 0x3abddf165c53L;
    String childContent = extractBetween(content, extractKey,
      decodeString(-1195358400 - -12502, 1195358400 + 10382, (int) key));
    if (childContent != null) {
      return childContent;
    }
    String result = null;
    for (Field field : AbstractResponse.class.getDeclaredFields()) {
      if (field.getType() == String.class) {
        // more than one String field makes the tag ambiguous
        if (result != null) {
          return null;
        }
        result = field.getName();
      }
    }
    if (result == null) {
      return null;
    }
    return extractBetween(content, extractKey, result);
  }

  public static ResponseCode findResponseCode(String content, long key) {
    long extractKey = key ^ 0x681bd96f9f4L;
    try {
      // getDeclaredFields returns fields in no particular order; the first field of type
      // ResponseCode supplies the tag name.
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        if (field.getType() == ResponseCode.class) {
          String xmlName = extractBetween(content, extractKey, field.getName());
          // Text between the markers must be an exact constant name of ResponseCode.
          return xmlName != null ? ResponseCode.valueOf(xmlName) : null;
        }
      }
    } catch (Throwable e) {
      // Any Throwable, including IllegalArgumentException from valueOf for an unknown name, yields
      // null rather than propagating.
      return null;
    }
    return null;
  }

  // ====== String table ======

  // Splits a blob of length-prefixed entries and unmasks each entry into the table
  private static int unpackStrings(String packed, int firstLength, String[] out, int count) {
    // The caller gives the first entry's length. Each later entry's length is the char stored just
    // before it, so the blob alternates between a length char and that many masked chars.
    int length = firstLength;
    int pos = 0;
    while (true) {
      char[] chars = packed.substring(pos, pos + length).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        // The mask cycles through seven values by position within the entry, restarting at
        // position 0 for each new entry.
        chars[j] = (char) (chars[j] ^ (19 ^ entryMask(j % 7)));
      }
      // Entries are interned, so equal entries share one String instance.
      out[count++] = new String(chars).intern();
      pos += length;
      // Stops when the read position reaches the end of the blob; the return value is the next
      // free slot.
      if (pos >= packed.length()) {
        return count;
      }
      length = packed.charAt(pos);
      pos++;
    }
  }

  /**
   * Positions 0 to 5 have fixed masks; position 6, the only other value j % 7 can take, uses the
   * default.
   */
  private static int entryMask(int position) {
    switch (position) {
      case 0:
        return 4;
      case 1:
        return 54;
      case 2:
        return 43;
      case 3:
        return 111;
      case 4:
        return 45;
      case 5:
        return 127;
      default:
        return 16;
    }
  }

  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index XOR key XOR a constant, so callers must pass an index
    // and key pair whose combination lands within the 13-entry table.
    int slot = (index ^ key ^ 0xffff95e1) & 0xffff;
    // Each slot is decoded only once. Later calls return the cached string whatever seed they
    // pass, so the first successful call fixes the text.
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      // The shift comes from the substitution table, looked up with the low byte of the entry's
      // first char.
      int shift = substitution(chars[0] & 0xff);
      int mix = seed ^ key;
      // Even positions start from the low byte of seed XOR key, odd positions from the next byte,
      // each minus the shift and wrapped into 0 to 255. For example, a low byte of 10 and a shift
      // of 30 give -20, which becomes 236.
      int evenKey = (mix & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          // After unmasking, each char feeds the next key of the same parity: the key is rotated
          // right by 3 within 8 bits, then XORed with the unmasked char. For example, key 0x01
          // rotates to 0x20 before the XOR.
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
   * Maps each byte value to another fixed byte. Inputs 0 to 254 are listed; 255 and anything else
   * return the default.
   */
  private static int substitution(int value) {
    switch (value) {
      case 0: return 95;
      case 1: return 152;
      case 2: return 56;
      case 3: return 250;
      case 4: return 111;
      case 5: return 192;
      case 6: return 165;
      case 7: return 58;
      case 8: return 146;
      case 9: return 4;
      case 10: return 7;
      case 11: return 70;
      case 12: return 120;
      case 13: return 161;
      case 14: return 180;
      case 15: return 222;
      case 16: return 194;
      case 17: return 35;
      case 18: return 112;
      case 19: return 118;
      case 20: return 159;
      case 21: return 225;
      case 22: return 131;
      case 23: return 162;
      case 24: return 230;
      case 25: return 37;
      case 26: return 135;
      case 27: return 190;
      case 28: return 213;
      case 29: return 90;
      case 30: return 156;
      case 31: return 17;
      case 32: return 221;
      case 33: return 145;
      case 34: return 239;
      case 35: return 51;
      case 36: return 2;
      case 37: return 29;
      case 38: return 117;
      case 39: return 108;
      case 40: return 121;
      case 41: return 36;
      case 42: return 214;
      case 43: return 198;
      case 44: return 32;
      case 45: return 114;
      case 46: return 141;
      case 47: return 20;
      case 48: return 54;
      case 49: return 87;
      case 50: return 1;
      case 51: return 158;
      case 52: return 124;
      case 53: return 43;
      case 54: return 64;
      case 55: return 80;
      case 56: return 246;
      case 57: return 109;
      case 58: return 31;
      case 59: return 86;
      case 60: return 69;
      case 61: return 247;
      case 62: return 235;
      case 63: return 22;
      case 64: return 138;
      case 65: return 211;
      case 66: return 155;
      case 67: return 206;
      case 68: return 16;
      case 69: return 216;
      case 70: return 164;
      case 71: return 41;
      case 72: return 254;
      case 73: return 174;
      case 74: return 106;
      case 75: return 234;
      case 76: return 126;
      case 77: return 27;
      case 78: return 115;
      case 79: return 6;
      case 80: return 144;
      case 81: return 167;
      case 82: return 63;
      case 83: return 186;
      case 84: return 107;
      case 85: return 71;
      case 86: return 78;
      case 87: return 241;
      case 88: return 128;
      case 89: return 248;
      case 90: return 42;
      case 91: return 173;
      case 92: return 66;
      case 93: return 9;
      case 94: return 30;
      case 95: return 60;
      case 96: return 81;
      case 97: return 26;
      case 98: return 136;
      case 99: return 122;
      case 100: return 231;
      case 101: return 166;
      case 102: return 207;
      case 103: return 168;
      case 104: return 129;
      case 105: return 23;
      case 106: return 178;
      case 107: return 72;
      case 108: return 96;
      case 109: return 53;
      case 110: return 39;
      case 111: return 93;
      case 112: return 77;
      case 113: return 127;
      case 114: return 73;
      case 115: return 199;
      case 116: return 154;
      case 117: return 47;
      case 118: return 244;
      case 119: return 237;
      case 120: return 3;
      case 121: return 251;
      case 122: return 104;
      case 123: return 142;
      case 124: return 183;
      case 125: return 189;
      case 126: return 175;
      case 127: return 34;
      case 128: return 89;
      case 129: return 197;
      case 130: return 76;
      case 131: return 229;
      case 132: return 46;
      case 133: return 97;
      case 134: return 255;
      case 135: return 215;
      case 136: return 103;
      case 137: return 49;
      case 138: return 200;
      case 139: return 249;
      case 140: return 28;
      case 141: return 94;
      case 142: return 48;
      case 143: return 100;
      case 144: return 125;
      case 145: return 21;
      case 146: return 184;
      case 147: return 18;
      case 148: return 68;
      case 149: return 14;
      case 150: return 191;
      case 151: return 10;
      case 152: return 113;
      case 153: return 202;
      case 154: return 139;
      case 155: return 182;
      case 156: return 242;
      case 157: return 172;
      case 158: return 88;
      case 159: return 196;
      case 160: return 203;
      case 161: return 50;
      case 162: return 236;
      case 163: return 132;
      case 164: return 11;
      case 165: return 160;
      case 166: return 12;
      case 167: return 188;
      case 168: return 149;
      case 169: return 119;
      case 170: return 245;
      case 171: return 220;
      case 172: return 170;
      case 173: return 205;
      case 174: return 52;
      case 175: return 151;
      case 176: return 148;
      case 177: return 204;
      case 178: return 65;
      case 179: return 193;
      case 180: return 19;
      case 181: return 224;
      case 182: return 157;
      case 183: return 223;
      case 184: return 217;
      case 185: return 0;
      case 186: return 92;
      case 187: return 219;
      case 188: return 5;
      case 189: return 232;
      case 190: return 176;
      case 191: return 143;
      case 192: return 212;
      case 193: return 238;
      case 194: return 233;
      case 195: return 169;
      case 196: return 85;
      case 197: return 130;
      case 198: return 40;
      case 199: return 15;
      case 200: return 171;
      case 201: return 243;
      case 202: return 147;
      case 203: return 123;
      case 204: return 83;
      case 205: return 59;
      case 206: return 44;
      case 207: return 179;
      case 208: return 45;
      case 209: return 98;
      case 210: return 181;
      case 211: return 133;
      case 212: return 227;
      case 213: return 134;
      case 214: return 57;
      case 215: return 33;
      case 216: return 13;
      case 217: return 99;
      case 218: return 67;
      case 219: return 177;
      case 220: return 75;
      case 221: return 195;
      case 222: return 153;
      case 223: return 24;
      case 224: return 105;
      case 225: return 110;
      case 226: return 210;
      case 227: return 208;
      case 228: return 79;
      case 229: return 8;
      case 230: return 140;
      case 231: return 218;
      case 232: return 91;
      case 233: return 101;
      case 234: return 137;
      case 235: return 226;
      case 236: return 55;
      case 237: return 84;
      case 238: return 38;
      case 239: return 240;
      case 240: return 163;
      case 241: return 116;
      case 242: return 25;
      case 243: return 201;
      case 244: return 253;
      case 245: return 102;
      case 246: return 61;
      case 247: return 185;
      case 248: return 62;
      case 249: return 82;
      case 250: return 228;
      case 251: return 74;
      case 252: return 252;
      case 253: return 187;
      case 254: return 209;
      default: return 150;
    }
  }

}

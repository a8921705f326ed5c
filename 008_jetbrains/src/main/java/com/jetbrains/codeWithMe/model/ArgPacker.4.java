package com.jetbrains.codeWithMe.model;

/**
 * Builds fresh Object[] arrays from fixed primitive and reference argument lists. Each primitive
 * is autoboxed to its wrapper type, so the element keeps the declared parameter type: a short
 * becomes a Short, a char a Character, a byte a Byte, a long a Long. Any code that reads these
 * arrays and casts by position depends on that exact type. For example, casting a packed short to
 * Integer throws ClassCastException. Element order always equals parameter order, and the array
 * length always equals the parameter count. Every call allocates a new array, and no array is
 * shared or cached. Object arguments are stored by reference as given, including null, and are
 * never checked or copied.
 */
public class ArgPacker {
  private static final Object[] EMPTY;

  /**
   * Yields {Integer, Long}. This method is named packArgs, not pack, so it does not take part in
   * pack overload resolution. Compare pack(long, int), which yields the reverse order {Long,
   * Integer}.
   */
  public static Object[] packArgs(int intA, long longA) {
    return new Object[]{intA, longA};
  }

  /**
   * Overloads are chosen at compile time from the static argument types. If a call has no exact
   * match, Java may widen a primitive to a larger one, and the boxed element type then changes
   * too. For example, an int passed where only a long parameter fits is stored as a Long, not an
   * Integer. Adding a new overload can silently redirect existing calls to it, which changes the
   * element types those callers produce.
   */
  public static Object[] pack(Object objA, Object objB, long longA, int intA, boolean boolA, boolean boolB) {
    return new Object[]{objA, objB, longA, intA, boolA, boolB};
  }

  /**
   * Yields {Long, Long, obj}. The two longs come first, in the order given.
   */
  public static Object[] pack(long longA, long longB, Object objA) {
    return new Object[]{longA, longB, objA};
  }

  public static Object[] pack(int intA, Object objA) {
    return new Object[]{intA, objA};
  }

  public static Object[] pack(Object objA, Object objB, long longA, boolean boolA) {
    return new Object[]{objA, objB, longA, boolA};
  }

  /**
   * Yields two Booleans. Autoboxing a boolean goes through Boolean.valueOf, so each element is
   * Boolean.TRUE or Boolean.FALSE.
   */
  public static Object[] pack(boolean boolA, boolean boolB) {
    return new Object[]{boolA, boolB};
  }

  /**
   * The trailing short is boxed as a Short. Many overloads end with or contain a short, and a
   * reader must expect Short at that index, not Integer.
   */
  public static Object[] pack(int intA, Object objA, int intB, Object objB, Object objC, Object objD, short shortA) {
    return new Object[]{intA, objA, intB, objB, objC, objD, shortA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, long longA, boolean boolA, long longB) {
    return new Object[]{objA, objB, objC, longA, boolA, longB};
  }

  public static Object[] pack(int intA, int intB, Object objA, short shortA, Object objB) {
    return new Object[]{intA, intB, objA, shortA, objB};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA, Object objB) {
    return new Object[]{objA, intA, intB, shortA, objB};
  }

  public static Object[] pack(int intA, int intB, boolean boolA, boolean boolB, short shortA) {
    return new Object[]{intA, intB, boolA, boolB, shortA};
  }

  public static Object[] pack(long longA, boolean boolA, boolean boolB) {
    return new Object[]{longA, boolA, boolB};
  }

  public static Object[] pack(long longA, Object objA, boolean boolA, Object objB) {
    return new Object[]{longA, objA, boolA, objB};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA, boolean boolA) {
    return new Object[]{objA, intA, intB, shortA, boolA};
  }

  public static Object[] pack(int intA, Object objA, Object objB, Object objC, int intB, short shortA) {
    return new Object[]{intA, objA, objB, objC, intB, shortA};
  }

  public static Object[] pack(long longA, int intA) {
    return new Object[]{longA, intA};
  }

  public static Object[] pack(int intA, int intB, Object objA, short shortA, Object objB, Object objC, boolean boolA) {
    return new Object[]{intA, intB, objA, shortA, objB, objC, boolA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC) {
    return new Object[]{objA, objB, objC};
  }

  public static Object[] pack(int intA, int intB, Object objA, Object objB, Object objC, short shortA) {
    return new Object[]{intA, intB, objA, objB, objC, shortA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, long longA) {
    return new Object[]{objA, objB, objC, objD, longA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, long longA, Object objD) {
    return new Object[]{objA, objB, objC, longA, objD};
  }

  /**
   * Nine elements, alternating objects and Booleans after the leading Long at index 2. The indices
   * of the three booleans are 4, 6 and 8.
   */
  public static Object[] pack(Object objA, Object objB, long longA, Object objC, boolean boolA, Object objD, boolean boolB, Object objE, boolean boolC) {
    return new Object[]{objA, objB, longA, objC, boolA, objD, boolB, objE, boolC};
  }

  public static Object[] pack(int intA, int intB, Object objA, short shortA, long longA) {
    return new Object[]{intA, intB, objA, shortA, longA};
  }

  public static Object[] pack(int intA, int intB, boolean boolA, short shortA) {
    return new Object[]{intA, intB, boolA, shortA};
  }

  /**
   * Yields three Longs. No arithmetic is done, so values near Long.MAX_VALUE are stored unchanged.
   */
  public static Object[] pack(long longA, long longB, long longC) {
    return new Object[]{longA, longB, longC};
  }

  /**
   * Yields {Long, Long}. The distinct name keeps this method apart from the pack overloads.
   */
  public static Object[] packLongs(long longA, long longB) {
    return new Object[]{longA, longB};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, long longA, Object objF) {
    return new Object[]{objA, objB, objC, objD, objE, longA, objF};
  }

  public static Object[] pack(int intA, int intB, Object objA, short shortA, Object objB, Object objC) {
    return new Object[]{intA, intB, objA, shortA, objB, objC};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, int intA, long longA, Object objE, long longB) {
    return new Object[]{objA, objB, objC, objD, intA, longA, objE, longB};
  }

  public static Object[] pack(int intA, Object objA, boolean boolA, boolean boolB, int intB, short shortA) {
    return new Object[]{intA, objA, boolA, boolB, intB, shortA};
  }

  public static Object[] pack(Object objA, Object objB, boolean boolA) {
    return new Object[]{objA, objB, boolA};
  }

  /**
   * Yields {Long, obj, obj, Boolean, obj}. This overload shares the packArgs name with the (int,
   * long) form, and the two are told apart by arity.
   */
  public static Object[] packArgs(long longA, Object objA, Object objB, boolean boolA, Object objC) {
    return new Object[]{longA, objA, objB, boolA, objC};
  }

  public static Object[] pack(Object objA, int intA, int intB, Object objB, Object objC, short shortA, boolean boolA) {
    return new Object[]{objA, intA, intB, objB, objC, shortA, boolA};
  }

  public static Object[] pack(int intA, int intB, Object objA, Object objB, Object objC, Object objD, short shortA) {
    return new Object[]{intA, intB, objA, objB, objC, objD, shortA};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA, Object objB, boolean boolA, Object objC, Object objD) {
    return new Object[]{objA, intA, intB, shortA, objB, boolA, objC, objD};
  }

  public static Object[] pack(Object objA, long longA, boolean boolA, Object objB, boolean boolB, Object objC) {
    return new Object[]{objA, longA, boolA, objB, boolB, objC};
  }

  public static Object[] pack(Object objA, boolean boolA, Object objB, long longA) {
    return new Object[]{objA, boolA, objB, longA};
  }

  public static Object[] pack(Object objA, boolean boolA, Object objB, Object objC, boolean boolB, long longA, Object objD) {
    return new Object[]{objA, boolA, objB, objC, boolB, longA, objD};
  }

  public static Object[] pack(boolean boolA, long longA, boolean boolB, Object objA) {
    return new Object[]{boolA, longA, boolB, objA};
  }

  public static Object[] pack(boolean boolA, boolean boolB, int intA, boolean boolC, int intB, short shortA) {
    return new Object[]{boolA, boolB, intA, boolC, intB, shortA};
  }

  public static Object[] pack(boolean boolA, long longA, Object objA) {
    return new Object[]{boolA, longA, objA};
  }

  public static Object[] pack(boolean boolA, Object objA, Object objB, Object objC, long longA) {
    return new Object[]{boolA, objA, objB, objC, longA};
  }

  public static Object[] pack(int intA, int intB, Object objA, Object objB, Object objC, short shortA, Object objD, boolean boolA) {
    return new Object[]{intA, intB, objA, objB, objC, shortA, objD, boolA};
  }

  public static Object[] pack(Object objA, long longA, Object objB, Object objC, int intA, Object objD, long longB) {
    return new Object[]{objA, longA, objB, objC, intA, objD, longB};
  }

  public static Object[] pack(Object objA, boolean boolA, Object objB) {
    return new Object[]{objA, boolA, objB};
  }

  /**
   * Eleven elements. The Long is at index 0 and the only Boolean at index 5, and every other slot
   * holds an object reference.
   */
  public static Object[] pack(long longA, Object objA, Object objB, Object objC, Object objD, boolean boolA, Object objE, Object objF, Object objG, Object objH, Object objI) {
    return new Object[]{longA, objA, objB, objC, objD, boolA, objE, objF, objG, objH, objI};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, int intA, int intB, short shortA) {
    return new Object[]{objA, objB, objC, intA, intB, shortA};
  }

  public static Object[] pack(int intA, Object objA, int intB, Object objB, Object objC, short shortA) {
    return new Object[]{intA, objA, intB, objB, objC, shortA};
  }

  public static Object[] pack(Object objA, Object objB, int intA, int intB, short shortA, Object objC) {
    return new Object[]{objA, objB, intA, intB, shortA, objC};
  }

  public static Object[] pack(int intA, Object objA, int intB, short shortA, boolean boolA) {
    return new Object[]{intA, objA, intB, shortA, boolA};
  }

  public static Object[] pack(Object objA, Object objB, boolean boolA, long longA) {
    return new Object[]{objA, objB, boolA, longA};
  }

  public static Object[] pack(Object objA, long longA, Object objB, boolean boolA) {
    return new Object[]{objA, longA, objB, boolA};
  }

  public static Object[] pack(Object objA, long longA, int intA) {
    return new Object[]{objA, longA, intA};
  }

  public static Object[] pack(Object objA, int intA, int intB) {
    return new Object[]{objA, intA, intB};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, boolean boolA) {
    return new Object[]{objA, objB, objC, boolA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, Object objF) {
    return new Object[]{objA, objB, objC, objD, objE, objF};
  }

  public static Object[] pack(boolean boolA, Object objA, int intA, int intB, short shortA, Object objB) {
    return new Object[]{boolA, objA, intA, intB, shortA, objB};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, int intA, Object objD, int intB, short shortA) {
    return new Object[]{objA, objB, objC, intA, objD, intB, shortA};
  }

  public static Object[] pack(Object objA, Object objB, long longA, boolean boolA, Object objC) {
    return new Object[]{objA, objB, longA, boolA, objC};
  }

  public static Object[] pack(Object objA, Object objB, long longA, Object objC, Object objD, Object objE, Object objF, boolean boolA) {
    return new Object[]{objA, objB, longA, objC, objD, objE, objF, boolA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, long longA) {
    return new Object[]{objA, objB, objC, objD, objE, longA};
  }

  public static Object[] pack(int intA, Object objA, Object objB, int intB, Object objC, short shortA, Object objD) {
    return new Object[]{intA, objA, objB, intB, objC, shortA, objD};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, long longA, Object objD, Object objE) {
    return new Object[]{objA, objB, objC, longA, objD, objE};
  }

  public static Object[] pack(Object objA, long longA, Object objB, Object objC, Object objD, boolean boolA) {
    return new Object[]{objA, longA, objB, objC, objD, boolA};
  }

  public static Object[] pack(Object objA, long longA, Object objB, int intA, int intB, boolean boolA, Object objC) {
    return new Object[]{objA, longA, objB, intA, intB, boolA, objC};
  }

  public static Object[] pack(int intA, Object objA, Object objB, int intB, short shortA, Object objC) {
    return new Object[]{intA, objA, objB, intB, shortA, objC};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, int intA, boolean boolA, Object objE) {
    return new Object[]{objA, objB, objC, objD, intA, boolA, objE};
  }

  /**
   * The char is boxed as a Character, not as an Integer code. For example, 'A' is stored as
   * Character 'A', not 65.
   */
  public static Object[] pack(Object objA, char charA, long longA) {
    return new Object[]{objA, charA, longA};
  }

  public static Object[] pack(int intA, int intB, short shortA, Object objA, int intC, int intD) {
    return new Object[]{intA, intB, shortA, objA, intC, intD};
  }

  public static Object[] pack(int intA, int intB, boolean boolA, short shortA, Object objA) {
    return new Object[]{intA, intB, boolA, shortA, objA};
  }

  public static Object[] pack(int intA, int intB, Object objA, short shortA, int intC, int intD) {
    return new Object[]{intA, intB, objA, shortA, intC, intD};
  }

  /**
   * Yields {Long, Character}. Compare pack(char, long), which yields the reverse order.
   */
  public static Object[] pack(long longA, char charA) {
    return new Object[]{longA, charA};
  }

  public static Object[] pack(Object objA, Object objB, int intA, int intB, int intC, int intD) {
    return new Object[]{objA, objB, intA, intB, intC, intD};
  }

  public static Object[] pack(Object objA, int intA, Object objB, int intB, int intC) {
    return new Object[]{objA, intA, objB, intB, intC};
  }

  /**
   * The byte is boxed as a Byte. A negative byte such as -1 stays -1 and is not widened to 255.
   */
  public static Object[] pack(Object objA, byte byteA) {
    return new Object[]{objA, byteA};
  }

  public static Object[] pack(Object objA, int intA, int intB, byte byteA) {
    return new Object[]{objA, intA, intB, byteA};
  }

  public static Object[] pack(Object objA, long longA, int intA, int intB) {
    return new Object[]{objA, longA, intA, intB};
  }

  public static Object[] pack(long longA, Object objA, int intA, int intB) {
    return new Object[]{longA, objA, intA, intB};
  }

  public static Object[] pack(int intA, Object objA, long longA) {
    return new Object[]{intA, objA, longA};
  }

  public static Object[] pack(int intA, long longA, Object objA) {
    return new Object[]{intA, longA, objA};
  }

  public static Object[] pack(int intA, int intB, short shortA, int intC, Object objA) {
    return new Object[]{intA, intB, shortA, intC, objA};
  }

  public static Object[] pack(long longA, Object objA, int intA) {
    return new Object[]{longA, objA, intA};
  }

  public static Object[] pack(int intA, Object objA, Object objB) {
    return new Object[]{intA, objA, objB};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA, Object objB, Object objC, Object objD) {
    return new Object[]{objA, intA, intB, shortA, objB, objC, objD};
  }

  public static Object[] pack(Object objA, int intA, long longA, int intB) {
    return new Object[]{objA, intA, longA, intB};
  }

  public static Object[] pack(int intA, int intB, int intC, short shortA) {
    return new Object[]{intA, intB, intC, shortA};
  }

  public static Object[] pack(int intA, int intB, short shortA, int intC) {
    return new Object[]{intA, intB, shortA, intC};
  }

  public static Object[] pack(boolean boolA, long longA, boolean boolB) {
    return new Object[]{boolA, longA, boolB};
  }

  public static Object[] pack(int intA, Object objA, Object objB, long longA) {
    return new Object[]{intA, objA, objB, longA};
  }

  public static Object[] pack(int intA, int intB, int intC, long longA, Object objA) {
    return new Object[]{intA, intB, intC, longA, objA};
  }

  /**
   * Nine elements, with the Short at index 5. Integers sit at indices 0, 2, 3 and 7.
   */
  public static Object[] pack(int intA, Object objA, int intB, int intC, Object objB, short shortA, Object objC, int intD, Object objD) {
    return new Object[]{intA, objA, intB, intC, objB, shortA, objC, intD, objD};
  }

  public static Object[] pack(int intA, Object objA, long longA, Object objB, Object objC) {
    return new Object[]{intA, objA, longA, objB, objC};
  }

  public static Object[] pack(int intA, long longA, int intB, Object objA) {
    return new Object[]{intA, longA, intB, objA};
  }

  public static Object[] pack(int intA, int intB, Object objA, long longA, Object objB) {
    return new Object[]{intA, intB, objA, longA, objB};
  }

  public static Object[] pack(long longA, int intA, Object objA, Object objB) {
    return new Object[]{longA, intA, objA, objB};
  }

  public static Object[] pack(int intA, long longA, Object objA, int intB) {
    return new Object[]{intA, longA, objA, intB};
  }

  public static Object[] pack(int intA, int intB, int intC, short shortA, Object objA, int intD) {
    return new Object[]{intA, intB, intC, shortA, objA, intD};
  }

  public static Object[] pack(int intA, int intB, int intC, Object objA, int intD, int intE, short shortA) {
    return new Object[]{intA, intB, intC, objA, intD, intE, shortA};
  }

  public static Object[] pack(int intA, int intB, int intC, Object objA, Object objB, short shortA) {
    return new Object[]{intA, intB, intC, objA, objB, shortA};
  }

  public static Object[] pack(int intA, Object objA, int intB, int intC, short shortA) {
    return new Object[]{intA, objA, intB, intC, shortA};
  }

  public static Object[] pack(int intA, int intB, int intC, int intD, int intE, short shortA) {
    return new Object[]{intA, intB, intC, intD, intE, shortA};
  }

  public static Object[] pack(int intA, int intB, int intC, Object objA) {
    return new Object[]{intA, intB, intC, objA};
  }

  /**
   * Yields {Character, Long}. Compare pack(long, char).
   */
  public static Object[] pack(char charA, long longA) {
    return new Object[]{charA, longA};
  }

  public static Object[] pack(long longA, boolean boolA, int intA) {
    return new Object[]{longA, boolA, intA};
  }

  public static Object[] pack(boolean boolA, int intA, long longA, Object objA) {
    return new Object[]{boolA, intA, longA, objA};
  }

  public static Object[] pack(int intA, int intB, Object objA, int intC, short shortA) {
    return new Object[]{intA, intB, objA, intC, shortA};
  }

  public static Object[] pack(long longA, boolean boolA, Object objA) {
    return new Object[]{longA, boolA, objA};
  }

  public static Object[] pack(int intA, int intB, int intC, int intD, short shortA) {
    return new Object[]{intA, intB, intC, intD, shortA};
  }

  public static Object[] pack(int intA, Object objA, int intB) {
    return new Object[]{intA, objA, intB};
  }

  public static Object[] pack(Object objA, int intA, Object objB, int intB, int intC, short shortA) {
    return new Object[]{objA, intA, objB, intB, intC, shortA};
  }

  public static Object[] pack(long longA, Object objA, Object objB, int intA) {
    return new Object[]{longA, objA, objB, intA};
  }

  public static Object[] pack(long longA, int intA, Object objA) {
    return new Object[]{longA, intA, objA};
  }

  /**
   * Yields {Long, obj, Byte}.
   */
  public static Object[] pack(long longA, Object objA, byte byteA) {
    return new Object[]{longA, objA, byteA};
  }

  public static Object[] pack(Object objA, int intA, int intB, long longA) {
    return new Object[]{objA, intA, intB, longA};
  }

  /**
   * Nine elements of mixed types: {Integer, Boolean, Integer, obj, Integer, Integer, Byte,
   * Integer, Short}. Positional readers must cast index 6 to Byte and index 8 to Short.
   */
  public static Object[] pack(int intA, boolean boolA, int intB, Object objA, int intC, int intD, byte byteA, int intE, short shortA) {
    return new Object[]{intA, boolA, intB, objA, intC, intD, byteA, intE, shortA};
  }

  /**
   * Yields {Boolean, Integer, Integer, Integer, Short}.
   */
  public static Object[] pack(boolean boolA, int intA, int intB, int intC, short shortA) {
    return new Object[]{boolA, intA, intB, intC, shortA};
  }
}

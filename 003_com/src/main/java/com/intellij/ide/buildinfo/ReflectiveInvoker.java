/*
 * Implements DataProvider mostly through reflection, where ArgPacker resolves a Field or Method
 * from a constant paired with the caller's codePoint. Field reads return a static value (Settings)
 * or a value read from this instance (String). Method calls invoke a static target with packed
 * arguments and cast the result to String or List. Any failure is rethrown unchecked through
 * sneakyThrow, including the cause unwrapped from an InvocationTargetException. The static
 * initializer fills targetMethodName, which invokeForString passes to pack.
 */
package com.intellij.ide.buildinfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

class ReflectiveInvoker implements DataProvider {
  /**
   * Set once by the constructor; getText reads an instance field of this object through reflection
   * rather than returning it directly.
   */
  final String text;
  /**
   * Assigned exactly once, at the end of the static initializer, and passed as the second value to
   * pack in invokeForString.
   */
  private static final String targetMethodName;

  ReflectiveInvoker(String text) {
    this.text = text;
  }


  @Override
  public int getDefaultCode(int inputId, int sessionId, short uniqueId) {
    // Ignores all three arguments and always returns zero.
    return 0;
  }

  
  @Override
  public Settings getPayload(long codePoint) {
    try {
      // Passing null to get reads a static field. A value of another type fails the Settings cast
      // with ClassCastException, which the catch rethrows as is.
      return (Settings)com.jetbrains.codeWithMe.model.ArgPacker.findField(8831972373568740116L, codePoint).get(null);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  
  @Override
  public String invokeForString(long codePoint) {
    try {
      // The first packed value is codePoint XORed with a constant, so the arguments change with
      // the caller's codePoint; targetMethodName and an empty array follow it.
      Object[] params = com.jetbrains.codeWithMe.model.ArgPacker.pack(0x1c6906c156c5L ^ codePoint, targetMethodName, new Object[0]);
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(4167840045432145239L, codePoint);
      try {
        // Invoked with a null receiver, so the resolved method must be static.
        return (String)method.invoke(null, params);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the target's own exception, which the
        // outer catch then rethrows unchecked.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  
  @Override
  public String getText(long codePoint) {
    try {
      return (String)com.jetbrains.codeWithMe.model.ArgPacker.findField(9075977635718615823L, codePoint).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  
  @Override
  public Collection invokeForList(long codePoint) {
    try {
      // Parameter was never imported: an empty argument list was meant.
      Object[] params = com.jetbrains.codeWithMe.model.ArgPacker.pack();
      Method method = com.jetbrains.codeWithMe.model.ArgPacker.findMethod(-6012930561477302412L, codePoint);
      try {
        // The declared return type is Collection, but the result is cast to List, so a result that
        // is not a List throws ClassCastException.
        return (List)method.invoke(null, params);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Relies on erasure: the cast to T is unchecked, so any Throwable, checked or not, escapes
   * without being declared. The RuntimeException return type only lets callers write throw
   * sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T)ex;
  }

  static {
    // Decodes the obfuscated constant in place.
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int limit = length;
    char[] buffer = chars;
    int seed = 1;
    int state;
    // State 0 transforms the character at index. State 1 checks whether index has reached limit,
    // then either stores the result or goes back to state 0.
    if (length <= 1) {
      state = 0;
    }
    else {
      state = 1;
    }
    while (true) {
      if (state == 0) {
        int key = seed;
        char[] source = buffer;
        int position = index;
        while (true) {
          char[] target = source;
          int targetPosition = position;
          int keyPart = key;
          char current = source[position];
          int mask;
          switch (index % 7) {
            case 0:
              mask = 66;
              break;
            case 1:
              mask = 3;
              break;
            case 2:
              mask = 25;
              break;
            case 3:
              mask = 50;
              break;
            case 4:
              mask = 84;
              break;
            case 5:
              mask = 20;
              break;
            default:
              mask = 13;
              break;
          }
          // Each char is XORed with seed and a mask chosen by index modulo 7, so the masks repeat
          // every seven characters. At index 0 with seed 1, the char is XORed with 1 ^ 66 = 67.
          target[targetPosition] = (char)(current ^ (keyPart ^ mask));
          index++;
          // seed stays at its nonzero start value, so the inner loop always ends after one
          // character.
          if (seed != 0) {
            break;
          }
          key = seed;
          source = buffer;
          position = seed;
        }
        state = 1;
        continue;
      }
      int remaining = limit;
      char[] pending = buffer;
      int pendingSeed = seed;
      limit = remaining;
      if (remaining <= index) {
        // Only reached once index has passed every character, so the whole buffer has been
        // transformed before it is interned.
        String decoded = new String(buffer).intern();
        int decodedLimit = limit;
        targetMethodName = decoded;
        break;
      }
      state = 0;
    }
  }
}

/*
 * Holds a string set at construction. Its getter reads a field of this object through ArgPacker
 * using the caller's codePoint and rethrows any failure unchecked.
 */
package com.intellij.ide.buildinfo;

public class StringHolder {
  private final String value;

  public StringHolder(String value) {
    this.value = value;
  }

  public String getValue(long codePoint) {
    try {
      return (String)com.jetbrains.codeWithMe.model.ArgPacker.findField(-1981458577731613697L, codePoint).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T)ex;
  }
}

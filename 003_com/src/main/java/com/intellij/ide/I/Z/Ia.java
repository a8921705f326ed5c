package com.intellij.ide.I.Z;

// A licensing session of a connection to a backend; its members are reached by hidden keys. I() is its flow guard:
// non-null on the plain path.
public abstract class Ia {
  private static final int[] GUARD = new int[0];

  /**
   * Returns one shared empty array, never null, so the plain path always holds.
   */
  public static int[] I() {
    return GUARD;
  }
}

package com.intellij.ide.buildinfo;

// Flow guard of the JSON reader: non-null on the plain path.
final class IdTable {
  private static final int[] CHECKPOINT = new int[0];

  /**
   * One shared zero-length array, so callers can't alter the guard's state.
   */
  static int[] checkpoint() {
    return CHECKPOINT;
  }
}

package com.intellij.ide.remote;

// The flow guard of the external-links participant.
public final class ControlFlags {
  /**
   * Null until set runs; flags() returns the same array, not a copy.
   */
  private static int[] flags;

  public static int[] flags() {
    return flags;
  }

  public static void set(int[] value) {
    flags = value;
  }
}

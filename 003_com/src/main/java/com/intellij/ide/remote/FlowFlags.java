package com.intellij.ide.remote;

// The flow guard of the wizard controller.
public final class FlowFlags {
  /**
   * Null until set runs; get returns the same array, not a copy.
   */
  private static int[] flags;

  public static int[] get() {
    return flags;
  }

  public static void set(int[] value) {
    flags = value;
  }
}

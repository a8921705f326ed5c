package com.intellij.ide.remote;

// A step-property key; flags() is the flow guard that steers the handlers.
public final class FlagHolder {
  /**
   * No equals override, so as a map key each instance is distinct.
   */
  private static int[] flags;

  public static int[] flags() {
    return flags;
  }

  public static void set(int[] value) {
    flags = value;
  }
}

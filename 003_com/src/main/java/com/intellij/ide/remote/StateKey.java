package com.intellij.ide.remote;

// A step-property key of the tips participant; guard() is its flow guard.
public final class StateKey {
  /**
   * Null until set runs; guard() returns the same array, not a copy.
   */
  private static int[] flags;

  public static int[] guard() {
    return flags;
  }

  public static void set(int[] value) {
    flags = value;
  }
}

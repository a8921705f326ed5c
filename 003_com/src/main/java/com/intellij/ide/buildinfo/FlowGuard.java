package com.intellij.ide.buildinfo;

// Flow guard: non-null on the plain path.
public final class FlowGuard {
  private static final int[] STATE = new int[0];

  /**
   * One shared array of length zero, so no caller can change its contents.
   */
  public static int[] state() {
    return STATE;
  }
}

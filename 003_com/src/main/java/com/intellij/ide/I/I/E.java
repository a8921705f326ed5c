package com.intellij.ide.I.I;

// Flow guard of the licensing dialog: non-null on the plain path.
final class E {
  private static final String STATE = "";

  /**
   * Returns one shared constant on every call, so the answer never changes within a run.
   */
  static String Z() {
    return STATE;
  }
}

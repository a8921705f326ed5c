package com.intellij.ide.I.v;

// Flow guard of the licence descriptor: null on the plain path.
final class W {
  /**
   * Never returns an array, so callers must test for null before indexing the result.
   */
  static String[] Z() {
    return null;
  }
}

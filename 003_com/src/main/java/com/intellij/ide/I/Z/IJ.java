package com.intellij.ide.I.Z;

// A licence record that doesn't fit the product or its version.
public class IJ extends Exception {
  /**
   * The message is the only detail the caller gets of the mismatch.
   */
  public IJ(String message) {
    super(message);
  }
}

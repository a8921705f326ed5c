package com.intellij.ide.codewithme.ui;

// The flow guards of the welcome step.
final class StepFlags {
  private static int active;

  /**
   * Static, so one value is shared by every welcome step in the process.
   */
  static int active() {
    return active;
  }

  private static int inactive;

  static int inactive() {
    return inactive;
  }
}

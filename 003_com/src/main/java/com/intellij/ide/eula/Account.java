package com.intellij.ide.eula;

// Flow guards of the agreement fetcher, answering for the plain path.
final class Account {
  /**
   * Fixed answers: ready is always true, trusted always false.
   */
  static boolean isReady() {
    return true;
  }

  static boolean isTrusted() {
    return false;
  }
}

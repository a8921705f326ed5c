package com.intellij.ide.handlers.reflect;

// Java 17 has no java.lang.MatchException (Java 21); this one stands in for it here.
class MatchException extends RuntimeException {
  /**
   * Same constructor shape as java.lang.MatchException: message, then cause.
   */
  MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}

package com.intellij.ide.buildinfo;

// A failure reported by the licensing backend.
public class ProxyException extends Exception {
  /**
   * Keeps the underlying failure as the cause so its stack trace is reported too.
   */
  public ProxyException(String message, Throwable cause) {
    super(message, cause);
  }
}

package com.intellij.ide.coroutines;

// A licence-server failure: the message, and the server's own message when it sent one.
public class ConnectionException extends Exception {
  private final String licenseServerMessage;

  /**
   * key is taken but not stored; only message reaches getMessage().
   */
  public ConnectionException(long key, String message, String licenseServerMessage) {
    super(message);
    this.licenseServerMessage = licenseServerMessage;
  }
}

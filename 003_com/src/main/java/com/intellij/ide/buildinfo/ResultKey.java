package com.intellij.ide.buildinfo;

// The JSON reader's handler for the string value under a key.
public class ResultKey implements JsonHandler {
  private final String key;
  private final CallContext context;
  /**
   * Not final and null until set, so readers must handle a missing value.
   */
  private String value;

  public ResultKey(int keyHigh, int keyMiddle, String key, short keyLow, CallContext context) {
    this.key = key;
    this.context = context;
  }
}

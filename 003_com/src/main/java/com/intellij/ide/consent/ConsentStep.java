package com.intellij.ide.consent;

import com.intellij.ide.consentflow.FlowToken;

// The steps of the consent flow; its constants are reached by hidden keys. tokens() is the flow guard.
public enum ConsentStep {
  ;

  private static FlowToken[] tokens;

  /**
   * Returns the array itself, which is null until setTokens is called; callers share it and can
   * change it.
   */
  public static FlowToken[] tokens() {
    return tokens;
  }

  public static void setTokens(FlowToken[] value) {
    tokens = value;
  }
}

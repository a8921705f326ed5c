// Stand-in for the host licensing's consent-flow token.
package com.intellij.ide.consentflow;

public class FlowToken {
  private static FlowToken current;

  public static FlowToken current() {
    return current;
  }
}

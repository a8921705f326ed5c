// Stand-in for the host IDE's start-up phases.
package com.intellij.diagnostic;

public enum LoadingState {
  CONFIGURATION_STORE_INITIALIZED, APP_READY;

  private static volatile LoadingState reached;

  /**
   * Before setCurrentState is first called, no phase counts as reached in this stub, whereas the
   * IDE starts at its first phase.
   */
  public boolean isOccurred() {
    LoadingState current = reached;
    return current != null && current.compareTo(this) >= 0;
  }

  public static void setCurrentState(LoadingState state) {
    reached = state;
  }
}

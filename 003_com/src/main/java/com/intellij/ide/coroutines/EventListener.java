package com.intellij.ide.coroutines;

// Told when a licence state changes.
public interface EventListener {
  /**
   * Takes no argument, so a listener must read the new state itself.
   */
  void stateChanged();
}

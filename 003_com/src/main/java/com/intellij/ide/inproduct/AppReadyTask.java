package com.intellij.ide.inproduct;

import com.intellij.openapi.application.Application;

// A task run once the application is ready.
@FunctionalInterface
public interface AppReadyTask {
  /**
   * The only abstract method, so a lambda can serve as the task.
   */
  void run(Application application);

  // Told instead of run when the application is disposed before it is ready.
  default void disposed(int keyHigh, int keyMid, short keyLow) {
  }
}

package com.intellij.ide.inproduct;

import com.intellij.ide.AppLifecycleListener;

import java.util.List;

// Runs a task once the application has started.
class AppStartListener implements AppLifecycleListener {
  private final Runnable runnable;

  AppStartListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    // Runs on every appFrameCreated call; the command-line arguments are ignored.
    runnable.run();
  }
}

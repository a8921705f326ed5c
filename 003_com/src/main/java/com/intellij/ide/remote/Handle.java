package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;

// A welcome-step action: text, hint and start, reached by hidden keys.
public interface Handle {
  /**
   * A raw stage, so its result type is not fixed here.
   */
  CompletionStage start();
}

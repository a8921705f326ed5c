package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;

// The wizard controller: start, the steps, update, events, the title. Its members are reached by hidden keys.
public interface PrimaryHandler extends ComponentProvider {
  CompletionStage<Void> start();

  void showFirst();

  void showSecond();

  void showThird();

  void update(long key);

  // Re-renders the title; not a Disposable.
  void dispose();

  /**
   * The event key comes in three parts: high int, middle int, low short.
   */
  void handleEvent(int high, int mid, short low);

  void refreshTitle(long key);
}

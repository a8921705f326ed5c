package com.intellij.ide.inproduct;

import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

// Hands the ready application to a consumer, or runs a fallback when it is disposed.
class ConsumerTask implements AppReadyTask {
  private final Consumer consumer;
  private final Runnable onDisposed;

  ConsumerTask(Consumer consumer, Runnable onDisposed) {
    this.consumer = consumer;
    this.onDisposed = onDisposed;
  }

  @Override
  public void run(Application application) {
    // The consumer is raw, so it receives the application without a type check.
    consumer.accept(application);
  }

  @Override
  public void disposed(int keyHigh, int keyMid, short keyLow) {
    // Runs the fallback instead of the consumer; the key parts are ignored.
    onDisposed.run();
  }
}

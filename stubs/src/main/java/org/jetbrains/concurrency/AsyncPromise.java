// Stand-in for the host IDE's promise settled later by setResult or setError.
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AsyncPromise<T> implements Promise<T> {
  private final List<Runnable> handlers = new ArrayList<>();
  private boolean done;
  private T result;
  private Throwable error;

  public void setResult(T value) {
    settle(value, null);
  }

  public void setError(Throwable value) {
    settle(null, value);
  }

  private void settle(T value, Throwable failure) {
    List<Runnable> toRun;
    synchronized (handlers) {
      if (done) return;
      done = true;
      result = value;
      error = failure;
      toRun = new ArrayList<>(handlers);
      handlers.clear();
    }
    toRun.forEach(Runnable::run);
  }

  private void whenDone(Runnable handler) {
    synchronized (handlers) {
      if (!done) {
        handlers.add(handler);
        return;
      }
    }
    handler.run();
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    whenDone(() -> { if (error == null) handler.accept(result); });
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    whenDone(() -> { if (error != null) handler.accept(error); });
    return this;
  }
}

// Stand-in for the host IDE's read actions: a non-blocking one computes on an executor unless expired, then hands
// its result to the event thread.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class ReadAction {
  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }

  public static final class NonBlockingReadAction<T> {
    private final Callable<? extends T> task;
    private final List<BooleanSupplier> expirations = new ArrayList<>();
    private Consumer<? super T> uiConsumer;

    private NonBlockingReadAction(Callable<? extends T> task) {
      this.task = task;
    }

    private boolean isExpired() {
      return expirations.stream().anyMatch(BooleanSupplier::getAsBoolean);
    }

    public NonBlockingReadAction<T> expireWhen(BooleanSupplier expired) {
      expirations.add(expired);
      return this;
    }

    /**
     * Documents aren't committed or awaited in this stub, unlike the host IDE.
     */
    public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
      return this;
    }

    /**
     * The modality is ignored here, unlike the host IDE.
     */
    public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> consumer) {
      uiConsumer = consumer;
      return this;
    }

    public CompletableFuture<T> submit(Executor executor) {
      CompletableFuture<T> result = new CompletableFuture<>();
      executor.execute(() -> {
        try {
          if (isExpired()) { result.cancel(false); return; }
          // No read lock is held here, unlike the host IDE.
          T value = task.call();
          if (uiConsumer == null) { result.complete(value); return; }
          EventQueue.invokeLater(() -> {
            if (isExpired()) { result.cancel(false); return; }
            uiConsumer.accept(value);
            result.complete(value);
          });
        }
        catch (Throwable e) {
          result.completeExceptionally(e);
        }
      });
      return result;
    }
  }
}

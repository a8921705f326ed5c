// Stand-in for the host IDE's delayed request runner.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Disposer;

import java.awt.EventQueue;

import javax.swing.Timer;

public class Alarm implements Disposable {
  private final Disposable parent;
  private volatile boolean disposed;

  public Alarm(Disposable parent) {
    this.parent = parent;
    Disposer.register(parent, this);
  }

  // Runs the request on the event thread after the delay, once, unless the alarm is disposed by then.
  public void addRequest(Runnable request, int delayMillis) {
    EventQueue.invokeLater(() -> {
      Timer timer = new Timer(delayMillis, e -> {
        if (!disposed) request.run();
      });
      timer.setRepeats(false);
      timer.start();
    });
  }

  /**
   * Ignores the modality state, which the host's Alarm honours.
   */
  public void addRequest(Runnable request, int delayMillis, ModalityState modalityState) {
    addRequest(request, delayMillis);
  }

  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    disposed = true;
  }
}

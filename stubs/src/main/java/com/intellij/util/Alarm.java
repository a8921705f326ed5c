// Stand-in for the host IDE's delayed request runner.
package com.intellij.util;

import com.intellij.openapi.Disposable;

import java.awt.EventQueue;

import javax.swing.Timer;

public class Alarm {
  private final Disposable parent;

  public Alarm(Disposable parent) {
    this.parent = parent;
  }

  // Runs the request on the event thread after the delay, once.
  public void addRequest(Runnable request, int delayMillis) {
    EventQueue.invokeLater(() -> {
      Timer timer = new Timer(delayMillis, e -> request.run());
      timer.setRepeats(false);
      timer.start();
    });
  }
}

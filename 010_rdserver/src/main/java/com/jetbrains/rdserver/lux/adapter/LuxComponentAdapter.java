/*
 * Holds the state of one streamed window. The window is made lazily by the factory on the first
 * getWindow call. The adapter also keeps the client session it is bound to and a list of draw
 * operations: collect appends to the list, and flush empties it before notifying the flush alarm.
 * The disposable is registered under the parent at construction, so it is disposed with the
 * parent. The session and the bound flag are volatile, so a reader on another thread sees the last
 * value set without locking.
 */
package com.jetbrains.rdserver.lux.adapter;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.util.Disposer;
import com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Streams one window's drawing to a client: draw operations gather until a flush sends them. */
public class LuxComponentAdapter {
  private final Supplier<Window> windowFactory;
  private final Disposable disposable = Disposer.newDisposable();
  private final List<Object> drawOperations = new ArrayList<>();
  private final LuxFlushAwareAlarm flushAlarm;
  private volatile boolean bound;
  private volatile ClientAppSession session;
  private Window window;

  public LuxComponentAdapter(Supplier<Window> windowFactory, Disposable parentDisposable) {
    this.windowFactory = windowFactory;
    Disposer.register(parentDisposable, disposable);
    flushAlarm = new LuxFlushAwareAlarm(this);
  }

  public Disposable getDisposable() {
    return disposable;
  }

  /**
   * Synchronized so that two first callers don't both call the factory. The factory runs again
   * only while it keeps returning null; otherwise later calls return the same window.
   */
  public synchronized Window getWindow() {
    if (window == null) window = windowFactory.get();
    return window;
  }

  /** The client the window is streamed to, once bound. */
  public ClientAppSession getSession() {
    return session;
  }

  public void setSession(ClientAppSession session) {
    this.session = session;
  }

  public boolean isBound() {
    return bound;
  }

  public void setBound(boolean bound) {
    this.bound = bound;
  }

  public void collect(Object operation) {
    synchronized (drawOperations) {
      drawOperations.add(operation);
    }
  }

  public int drawOperationsCollected() {
    synchronized (drawOperations) {
      return drawOperations.size();
    }
  }

  /**
   * The list is cleared while its lock is held, but the alarm is notified after the lock is
   * released.
   */
  public void flush() {
    synchronized (drawOperations) {
      drawOperations.clear();
    }
    flushAlarm.notifyFlush();
  }
}

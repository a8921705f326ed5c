package com.intellij.ide.buildinfo;

import com.intellij.ide.coroutines.Channel;
import com.intellij.ide.coroutines.ConnectionInfo2;
import com.intellij.ide.coroutines.EventListener;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.inproduct.ActionHandler;
import com.intellij.ide.inproduct.ActionHandler2;
import com.intellij.ide.inproduct.Mode;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

// A licence session of one host: its channel and connection, the tasks it starts, and the task that yields its
// licence; stopping the session ends that task.
public abstract class SessionBase {
  private final ChannelSpec spec;
  /**
   * Created once per session and never replaced, so every getLicenseTask call returns the same
   * Deferred; it is made with no parent Job, so cancelling another job does not reach it.
   */
  private final CompletableDeferred<Object> licenseTask = CompletableDeferredKt.CompletableDeferred(null);

  protected SessionBase(ChannelSpec spec, long key) {
    this.spec = spec;
  }

  protected abstract boolean isActive(int keyHigh, int keyMiddle, short keyLow);

  public abstract Channel getChannel(long key);

  protected abstract ConnectionInfo2 createInfo(long key);

  protected abstract ActionHandler2 startTask(ItemKey itemKey, long key, ActionHandler handler, Mode mode, EventListener listener,
                                              String title);

  public abstract void setUp(long key, EventListener listener);

  // The base knows no state of its own: the session's state comes from its subclass.
  protected SessionStatus resolveState(ConnectionInfo2 info, long key, boolean forced) {
    return null;
  }

  protected abstract void disable(long key);

  protected abstract void enable(long key);

  public Deferred getLicenseTask(long key) {
    return licenseTask;
  }

  /**
   * Cancels without a cause, and callers awaiting getLicenseTask then see it cancelled; a task
   * that has already completed keeps its result.
   */
  protected void stopSession(long key) {
    licenseTask.cancel(null);
  }
}

// Stand-in for the host IDE's callback of a UI request: done or rejected.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(true);

  private final boolean done;

  private ActionCallback(boolean done) {
    this.done = done;
  }

  public boolean isDone() {
    return done;
  }
}

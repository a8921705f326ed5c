package com.intellij.ide.remote;

// A menu entry that runs an action.
public class RunnableEntry implements SessionEntry {
  private final Runnable action;
  private final String title;

  /**
   * Action and title are stored as given; neither is checked.
   */
  public RunnableEntry(Runnable action, String title) {
    this.action = action;
    this.title = title;
  }
}

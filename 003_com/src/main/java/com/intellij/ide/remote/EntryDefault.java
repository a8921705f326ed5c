package com.intellij.ide.remote;

// The default menu entry, with a localised title.
public class EntryDefault implements SessionEntry {
  private final Runnable action;
  private final String title;

  /**
   * Action and title are stored as given; neither is checked.
   */
  public EntryDefault(Runnable action, String title) {
    this.action = action;
    this.title = title;
  }
}

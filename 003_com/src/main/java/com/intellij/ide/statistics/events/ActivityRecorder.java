package com.intellij.ide.statistics.events;

// Records the activity of a wizard session for the statistics.
public class ActivityRecorder {
  private final long key;
  private final ReflectiveEventLogger logger;

  /**
   * Both key and logger are stored as given; neither is checked.
   */
  public ActivityRecorder(long key, ReflectiveEventLogger logger) {
    this.key = key;
    this.logger = logger;
  }
}

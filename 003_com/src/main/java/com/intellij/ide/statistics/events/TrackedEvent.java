/*
 * Record of a started statistics session: logger, source, place, text, key and input event, all
 * fixed at construction.
 */
package com.intellij.ide.statistics.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

// A started statistics session: where it began and when.
public class TrackedEvent {
  private final ReflectiveEventLogger logger;
  private final EventSource source;
  private final EventPlace place;
  private final String text;
  private final long key;
  private final FusInputEvent inputEvent;
  /**
   * The start time comes from the wall clock, read when the object is built, before the
   * constructor body assigns the other fields.
   */
  private final long started = System.currentTimeMillis();

  public TrackedEvent(ReflectiveEventLogger logger, EventSource source, EventPlace place, String text, long key,
                      FusInputEvent inputEvent) {
    this.logger = logger;
    this.source = source;
    this.place = place;
    this.text = text;
    this.key = key;
    this.inputEvent = inputEvent;
  }
}

// Stand-in for the host IDE's input event recorded with usage statistics.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.ActionEvent;

public class FusInputEvent {
  private final ActionEvent event;

  private FusInputEvent(ActionEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(ActionEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}

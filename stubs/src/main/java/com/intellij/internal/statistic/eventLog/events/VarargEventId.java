// Stand-in for the host IDE's usage-statistics event with any fields.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VarargEventId {
  private final List<List<?>> logged = new CopyOnWriteArrayList<>();

  // Statistics aren't sent anywhere here: the logged data are kept in memory.
  public void log(List<?> data) {
    logged.add(data);
  }
}

// Stand-in for the host IDE's usage-statistics event with two fields.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventId2<T1, T2> {
  private final List<Object[]> logged = new CopyOnWriteArrayList<>();

  // Statistics aren't sent anywhere here: the logged values are kept in memory.
  public void log(T1 first, T2 second) {
    logged.add(new Object[]{first, second});
  }
}

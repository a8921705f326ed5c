// Stand-in for the host IDE's usage-statistics event field.
package com.intellij.internal.statistic.eventLog.events;

public class EventField<T> {
}

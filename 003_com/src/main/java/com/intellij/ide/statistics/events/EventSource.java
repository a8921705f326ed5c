package com.intellij.ide.statistics.events;

// Where a logged wizard event comes from.
public class EventSource {
}

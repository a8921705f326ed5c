package com.intellij.ide.statistics.events;

// The status of a logged wizard event.
public class EventStatus {
}

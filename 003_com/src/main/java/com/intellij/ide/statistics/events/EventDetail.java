package com.intellij.ide.statistics.events;

// A detail of a logged wizard event.
public class EventDetail {
}

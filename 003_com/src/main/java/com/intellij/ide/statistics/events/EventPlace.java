package com.intellij.ide.statistics.events;

// The place of a logged wizard event.
public class EventPlace {
}

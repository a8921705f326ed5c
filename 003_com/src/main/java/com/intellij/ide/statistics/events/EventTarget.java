package com.intellij.ide.statistics.events;

// The target of a logged wizard event.
public class EventTarget {
}

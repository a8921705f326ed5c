package com.intellij.ide.statistics.events;

// Builds the data of a statistics event; its steps are reached by hidden keys.
public class EventDataBuilder {
}

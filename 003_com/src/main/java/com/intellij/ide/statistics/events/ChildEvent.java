package com.intellij.ide.statistics.events;

// An event of a wizard step for the statistics; its instances are reached by hidden keys.
public class ChildEvent {
}

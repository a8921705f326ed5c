// Stand-in for the host statistics' event description.
package com.intellij.ide.tracking.events;

public class EventSpec {
}

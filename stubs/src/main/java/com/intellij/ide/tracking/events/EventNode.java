// Stand-in for the host statistics' event node: the place in the event tree an event belongs to.
package com.intellij.ide.tracking.events;

public class EventNode {
}

// Stand-in for the host licensing's subscription-tips statistics event.
package com.intellij.ide.inproduct.statistics;

public class TipsEvent {
}

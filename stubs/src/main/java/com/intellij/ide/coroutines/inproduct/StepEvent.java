// Stand-in for the host licensing's wizard step event.
package com.intellij.ide.coroutines.inproduct;

public class StepEvent {
}

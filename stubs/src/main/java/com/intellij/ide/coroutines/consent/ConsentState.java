// Stand-in for the host licensing's consent decision.
package com.intellij.ide.coroutines.consent;

public enum ConsentState {
}

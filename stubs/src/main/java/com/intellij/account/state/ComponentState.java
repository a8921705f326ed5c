// Stand-in for the host licensing's component (licence) state.
package com.intellij.account.state;

public interface ComponentState {
}

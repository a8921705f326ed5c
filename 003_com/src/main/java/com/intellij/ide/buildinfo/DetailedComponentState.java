package com.intellij.ide.buildinfo;

import com.intellij.account.state.ComponentState;

// A licence state with details; its test is reached by a hidden key.
public interface DetailedComponentState extends ComponentState {
}

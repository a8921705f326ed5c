package com.intellij.ide.buildinfo;

import com.intellij.account.state.ComponentState;

// A licence-key record as the licence state; its availability test is reached by a hidden key.
public class ApplicationBuildInfo implements ComponentState {
}

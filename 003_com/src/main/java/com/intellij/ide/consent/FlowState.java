package com.intellij.ide.consent;

// The state of the consent flow.
public class FlowState {
}

package com.intellij.ide.remote;

// A wizard step that holds a participant; the participant is reached by a hidden key.
public interface WizardStep extends ComponentProvider {
}

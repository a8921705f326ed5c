package com.intellij.ide.remote;

// The survey participant. Its members are reached by hidden keys.
public interface SurveyStep extends ComponentProvider {
}

package com.intellij.ide.remote;

// The permissions participant. Its members are reached by hidden keys.
public interface PermissionsModel extends ComponentProvider {
}

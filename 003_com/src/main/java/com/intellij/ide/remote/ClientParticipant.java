package com.intellij.ide.remote;

// The client (subscription tips) participant. Its members are reached by hidden keys.
public interface ClientParticipant extends ComponentProvider {
}

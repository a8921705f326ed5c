package com.intellij.ide.remote;

// The client (subscription tips) participant. Its members are reached by hidden keys.
public interface ClientParticipant extends ComponentProvider {
  /**
   * The key comes in three parts around the flag name: high, middle, low.
   */
  void setPreference(int keyHigh, String flagName, int keyMiddle, short keyLow, boolean value);

  boolean hasPreference(String flagName, long key);

  boolean isSameTarget(long key);
}

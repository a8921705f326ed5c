// Stand-in for the host's key of a session participant: its label.
package com.intellij.ide.session;

public final class ParticipantKey {
  private final String label;

  public ParticipantKey(int keyHigh, int keyMid, short keyLow, String label) {
    this.label = label;
  }
}

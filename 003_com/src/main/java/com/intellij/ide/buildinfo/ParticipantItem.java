package com.intellij.ide.buildinfo;

import com.intellij.ide.session.Participant;
import com.intellij.ide.session.SessionInfo;

// One participant of a licence session with its session info; its state and key are reached by hidden keys.
final class ParticipantItem {
  private final ShareSession session;
  private final Participant participant;
  private final SessionInfo info;

  /**
   * All three references are stored as given, with no null check, and none is reassigned once the
   * item is built.
   */
  ParticipantItem(ShareSession session, long key, Participant participant, SessionInfo info) {
    this.session = session;
    this.participant = participant;
    this.info = info;
  }
}

// Stand-in for the host's info of a session participant: who, the session token, and its storage.
package com.intellij.ide.session;

import java.io.File;

public final class SessionInfo {
  private final Participant participant;
  private final String token;
  private final File storageDir;

  public SessionInfo(Participant participant, String token, long key, File storageDir) {
    this.participant = participant;
    this.token = token;
    this.storageDir = storageDir;
  }
}

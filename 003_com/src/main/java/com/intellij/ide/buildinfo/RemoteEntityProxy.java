package com.intellij.ide.buildinfo;

import com.intellij.ide.coroutines.ConnectionInfo2;

// A licensed entity seen through its proxy: a session's connection, or one of the controller's plugins; its members
// are reached by hidden keys.
public class RemoteEntityProxy {
  private final SessionBase session;
  private final ConnectionInfo2 info;

  /**
   * For subclasses that build themselves: no session, no info and zero key parts, so both fields
   * stay null.
   */
  protected RemoteEntityProxy() {
    this(null, null, 0, 0, (short)0);
  }

  public RemoteEntityProxy(SessionBase session, ConnectionInfo2 info, int keyHigh, int keyMid, short keyLow) {
    this.session = session;
    this.info = info;
  }
}

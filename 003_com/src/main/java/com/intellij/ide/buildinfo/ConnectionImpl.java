package com.intellij.ide.buildinfo;

import com.intellij.ide.coroutines.ConnectionInfo2;
import com.intellij.ide.coroutines.ItemKey;

import java.io.File;

// A licence session's connection: the host product, port, host and user names, and the session's storage; also the
// error of a licence server that could not be reached.
class ConnectionImpl implements ConnectionInfo2, TicketError {
  private final SessionBase session;
  private final ItemKey host;
  private final int port;
  private final String portText;
  private final String hostName;
  private final SessionBase owner;
  private final File storageDir;

  /**
   * session and owner are both SessionBase and may be the same object or different ones; the port
   * is held both as an int and as portText, and nothing here keeps the two in step.
   */
  ConnectionImpl(SessionBase session, long key, ItemKey host, int port, String portText, String hostName, SessionBase owner,
                 File storageDir) {
    this.session = session;
    this.host = host;
    this.port = port;
    this.portText = portText;
    this.hostName = hostName;
    this.owner = owner;
    this.storageDir = storageDir;
  }
}

package com.intellij.cwm.session

// The session a guest joins
class SessionInfo(private val session: Any) {
  /**
   * Untyped: it is whatever object the constructor received.
   */
  fun session(): Any = session
}

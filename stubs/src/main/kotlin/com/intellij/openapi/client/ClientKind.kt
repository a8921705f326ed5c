// Stand-in for the host's kinds of client sessions used to pick sessions.
package com.intellij.openapi.client

enum class ClientKind {
  ALL, LOCAL, REMOTE, CONTROLLER, GUEST, OWNER;

  fun matches(session: ClientSession): Boolean = when (this) {
    ALL -> true
    LOCAL -> session.isLocal
    REMOTE -> session.isRemote
    CONTROLLER -> session.isController
    GUEST -> session.isGuest
    OWNER -> session.isOwner
  }
}

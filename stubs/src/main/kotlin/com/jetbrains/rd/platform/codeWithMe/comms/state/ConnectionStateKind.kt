// Stand-in for the rd platform's connection state kinds.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  class Faulted(val error: Throwable?) : ConnectionStateKind()
  object Closed : ConnectionStateKind()
  class Declined(val reason: String?) : ConnectionStateKind()
  object Terminated : ConnectionStateKind()

  override fun toString(): String = javaClass.simpleName
}

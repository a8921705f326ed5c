package com.jetbrains.rdserver.ports

/** The port the host listens on for clients. */
sealed class HostPort {
  /** The port to bind; 0 lets the system pick a free one. */
  abstract val number: Int
}

/** No port was asked for: the system picks a free one. */
object DefaultHostPort : HostPort() {
  override val number: Int get() = 0
}

/**
 * No range check is done, so any number is taken as given.
 */
data class FixedHostPort(override val number: Int) : HostPort()

package com.intellij.platform.split.connection.config.settings

import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** A connection setting: a named value that can be changed while the program runs. */
class ConnectionSetting<T>(val name: String, val default: T) {
  /**
   * Volatile so a value the tab writes on one thread is seen by readers on other threads without a
   * lock.
   */
  @Volatile var value: T = default

  fun get(): T = value
}

/** The connection stack's settings, held once for the whole program. */
class ConnectionConfig private constructor() {
  /**
   * Held per instance, but the constructor is private and the companion makes exactly one, so
   * there is one value program-wide.
   */
  val sendRetryDelay = ConnectionSetting("sendRetryDelay", 500.milliseconds)

  fun getSendRetryDelay(): Duration = sendRetryDelay.get()

  class ConnectionSettingsHolder private constructor() {
    // Reads the companion's setting, so every holder sees the same delay.
    val connectionAttemptDelay: Duration get() = attemptDelay.get()

    companion object {
      private val holder = ConnectionSettingsHolder()
      private val shutdownTimeout = ConnectionSetting("shutdownTimeout", 2.seconds)
      private val attemptDelay = ConnectionSetting("connectionAttemptDelay", 1.seconds)

      fun instance(): ConnectionSettingsHolder = holder
      fun shutdownTimeout(): ConnectionSetting<Duration> = shutdownTimeout
      fun connectionAttemptDelay(): ConnectionSetting<Duration> = attemptDelay
    }
  }

  companion object {
    /**
     * The single instance; durationSettings lists its sendRetryDelay, so editing that entry
     * changes what getSendRetryDelay returns.
     */
    private val config = ConnectionConfig()
    private val retryDelay = ConnectionSetting("retryDelay", 1.seconds)

    val connectTimeout = ConnectionSetting("connectTimeout", 30.seconds)
    val probeTimeout = ConnectionSetting("probeTimeout", 5.seconds)

    /** STUN/TURN servers asked for the public address and for a relay: this machine unless set otherwise. */
    val stunTurnServers = ConnectionSetting("stunTurnServers", listOf(StunTurnUrl("localhost", 3478)))

    fun get(): ConnectionConfig = config
    fun retryDelay(): ConnectionSetting<Duration> = retryDelay

    /** The duration settings, as the control centre tab shows them. */
    fun durationSettings(): List<ConnectionSetting<Duration>> = listOf(
      retryDelay, connectTimeout, probeTimeout, config.sendRetryDelay,
      ConnectionSettingsHolder.shutdownTimeout(), ConnectionSettingsHolder.connectionAttemptDelay())
  }
}

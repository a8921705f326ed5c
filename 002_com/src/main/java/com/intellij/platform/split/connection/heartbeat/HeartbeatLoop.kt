package com.intellij.platform.split.connection.heartbeat

import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import kotlinx.coroutines.delay

private class HeartbeatLoop() {

  /** Suspends for the configured delay between connection attempts. */
  suspend fun step() {
    delay(ConnectionConfig.ConnectionSettingsHolder.instance().connectionAttemptDelay)
  }
}

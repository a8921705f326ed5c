package com.intellij.platform.split.connection.retry

import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/*
 * Sort of "sleep".
 * Suspends the coroutine for the configured retry delay.
*/
internal class DelayLoop {
  suspend fun execute() {
    coroutineScope {
      delay(ConnectionConfig.retryDelay().get())
    }
  }

  companion object
}

package com.intellij.platform.split.connection.retry

/** Brings a dropped connection back: tries again every [retryDelayMillis] until [timeoutMillis] passes. */
fun interface Reconnector {
  /**
   * Both values are in milliseconds; for example, 50 and 10 mean a try every 10 ms for 50 ms.
   */
  suspend fun reconnect(timeoutMillis: Long, retryDelayMillis: Long)
}

/*
 * Suspends for a delay given in milliseconds, then runs a Runnable.
 */
package com.intellij.ide.coroutines

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class DelayedRunnable(
  private val delayMillis: Long,
  private val action: Runnable,
) {
  suspend fun runDetached() {
    // Cancelling during this wait skips the action.
    delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
    action.run()
  }
}

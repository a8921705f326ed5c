/*
 * Checks which exit id and message GuestTerminationNotifier.runAfterTermination passes to
 * Exits.handler for each GuestTerminationReason. exitFor swaps in a recording handler, runs the
 * notifier, restores the previous handler in finally, and returns the recorded pair.
 */
package com.intellij.cwm.guest.connection

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.thinclient.core.ExitReason
import com.jetbrains.thinclient.core.exit.ExitHandler
import com.jetbrains.thinclient.core.exit.Exits
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GuestTerminationNotifierTest {
  private fun exitFor(message: String?, reason: GuestTerminationReason): Pair<Int, String?> {
    var exit: Pair<Int, String?>? = null
    val previous = Exits.handler
    Exits.handler = object : ExitHandler {
      override fun exit(reasonId: Int, message: String?) { exit = reasonId to message }
    }
    try {
      // runBlocking waits for the suspending call, so the handler has run by the time finally
      // restores it.
      runBlocking { GuestTerminationNotifier(GuestTerminationReasonsData(message, reason)).runAfterTermination() }
    }
    finally {
      Exits.handler = previous
    }
    // !! fails the test when the notifier never called the handler.
    return exit!!
  }

  @Test
  fun `each reason ends the guest with its exit, with the host's message where it has one`() {
    // SHUTDOWN, EXIT and UNKNOWN keep the host's message. KICKED_BY_HOST and FREE_SESSION_ENDED
    // pass null, even when a message is given.
    assertEquals(ExitReason.HOST_SESSION_ENDED.id() to "bye", exitFor("bye", GuestTerminationReason.SHUTDOWN))
    assertEquals(ExitReason.HOST_EXIT.id() to "bye", exitFor("bye", GuestTerminationReason.EXIT))
    assertEquals(ExitReason.UNEXPECTED_ERROR.id() to "bye", exitFor("bye", GuestTerminationReason.UNKNOWN))
    assertEquals(ExitReason.KICKED_BY_HOST.id() to null, exitFor("bye", GuestTerminationReason.KICKED_BY_HOST))
    assertEquals(ExitReason.FREE_SESSION_ENDED.id() to null, exitFor(null, GuestTerminationReason.FREE_SESSION_ENDED))
  }

  @Test
  fun `without the host's message the bundle text stands, and its key is hidden`() {
    // For ERROR with no message, the expected message is an empty string, not null and not a
    // bundle key.
    assertEquals(ExitReason.UNEXPECTED_ERROR.id() to "", exitFor(null, GuestTerminationReason.ERROR))
  }
}

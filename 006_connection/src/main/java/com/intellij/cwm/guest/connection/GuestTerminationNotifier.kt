/*
 * Ends the guest session according to the reason the host sent in its termination data. The shown
 * message is the host's own text when present, otherwise a bundle lookup. After termination, the
 * reason selects the exit code handed to the shared exit handler, and ERROR and UNKNOWN both map
 * to an unexpected-error exit.
 */
package com.intellij.cwm.guest.connection

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.thinclient.core.ExitReason
import com.jetbrains.thinclient.core.exit.Exits
// TerminationHandler is the thin client's TerminationAction, whose message is a property
import com.jetbrains.thinclient.termination.TerminationAction as TerminationHandler

class GuestTerminationNotifier(private val reasonsData: GuestTerminationReasonsData) : TerminationHandler {
  companion object {
    // Bundle key used when the host did not send a message of its own
    private const val messageKey: String = ""
  }

  /**
   * The getter runs on every read, so a host-supplied message always takes precedence over the
   * bundle text.
   */
  override val message: String get() =
    reasonsData.message ?: CodeWithMeFrontendBundle.message(messageKey)

  override suspend fun runAfterTermination() {
    when (reasonsData.reason) {
      GuestTerminationReason.SHUTDOWN -> Exits.handler.exit(ExitReason.HOST_SESSION_ENDED.id(), message)
      GuestTerminationReason.EXIT -> Exits.handler.exit(ExitReason.HOST_EXIT.id(), message)
      GuestTerminationReason.ERROR, GuestTerminationReason.UNKNOWN -> Exits.handler.exit(ExitReason.UNEXPECTED_ERROR.id(), message)
      // Kicked-by-host and free-session-ended exits pass no message, unlike the other reasons.
      GuestTerminationReason.KICKED_BY_HOST -> Exits.handler.exit(ExitReason.KICKED_BY_HOST.id())
      GuestTerminationReason.FREE_SESSION_ENDED -> Exits.handler.exit(ExitReason.FREE_SESSION_ENDED.id())
    }
  }
}

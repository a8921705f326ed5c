/*
 * Offers an action on a port-forwarding suggestion that forwards the suggested host port and then
 * opens the forwarded port in a browser. update reads the suggestion from the data context and
 * hides the action once ForwardPortAction reports the port as forwarded. actionPerformed asks
 * ForwardPortAction to forward it and, only when a port comes back, schedules OpenInBrowserAction
 * for later. The menu text comes from a bundle key decoded once in the companion.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

class ForwardPortAndOpenInBrowserAction: DumbAwareAction() {
  companion object {
    private val messageKey: String = decode("")

    // Each char is XORed with 46 and a key that repeats every seven chars
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 27
          1 -> 65
          2 -> 93
          3 -> 118
          4 -> 71
          5 -> 62
          else -> 82
        }
        // Both masks are merged before the XOR, so each char is changed once, and running decode
        // twice gives back the input.
        chars[i] = (chars[i].code xor (46 xor key)).toChar()
      }
      return String(chars).intern()
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // update runs on the event dispatch thread, so the forwarded-port check and the presentation
    // changes happen there.
    return ActionUpdateThread.EDT
  }

  override fun update(e: AnActionEvent) {
    // With no suggestion in the context, the presentation is left as it was.
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val isAlreadyForwarded = ForwardPortAction.isPortForwarded(suggestion.suggestedHostPort)
    // Only offered while the suggested port is not forwarded yet
    e.presentation.isVisible = !isAlreadyForwarded
    e.presentation.text = PlatformSplitBundle.message(messageKey)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val project = e.project ?: return
    // A null result means nothing was forwarded, so no browser is opened.
    val forwardedPort = ForwardPortAction.forwardPortForSuggestion(suggestion, project) ?: return
    // Opening is queued for a later event-loop turn instead of running inside this action call.
    application.invokeLater {
      OpenInBrowserAction.openInBrowser(forwardedPort)
    }
  }
}

/*
 * Adds an internal action that, for each remote client session, looks up the matching remote
 * session and walks all its connections, resolving an object from each through a chain of calls
 * and invoking a method on it when it is a W. Visibility is decided in update, on a background
 * thread, and needs internal mode plus at least one connected remote session.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.Z.I.Z.s
import com.intellij.platform.split.connection.Z.Z.I.W
import com.intellij.util.application
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session.RemoteSessions
import org.jetbrains.annotations.ApiStatus

/**
 * Internal action that terminates the wire transport of every connection of the remote client sessions.
 *
 * It is only visible in internal mode and only while at least one remote session is connected.
 */
class DropConnectionInternalAction : AnAction() {
  companion object {
    @ApiStatus.Internal
    fun terminateWireTransport() {
      logger.info("")

      ClientSessionsUtil.sessions(application, ClientKind.REMOTE)
        .map { RemoteSessions.session(it as ClientAppSession) }
        .flatMap { it.connections.items as Iterable<s> }
        .forEach {
          val wireTransport = it.Z().Z().Z()
          (wireTransport as W?)?.Z()?.O()
        }
    }

    val logger: Logger = Logger.getInstance(Companion::class.java)
  }

  /**
   * BGT lets update scan client sessions off the UI thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    // Internal mode is tested first, so sessions are scanned only when it is on; with no remote
    // sessions any() yields false and the action stays hidden.
    presentation.isVisible = application.isInternal &&
                             ClientSessionsUtil.sessions(application, ClientKind.REMOTE)
                               .any { (it as ClientAppSession).isConnected.value }
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

}

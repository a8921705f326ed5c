/*
 * Waits for the first connection signal, turned into a DisconnectAction by TerminationFlow, then
 * sets reason to an empty string when ApplicationService.instance is null.
 */
package com.jetbrains.thinclient.termination

import com.intellij.ide.coroutines.ApplicationService
import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.bootstrap.ClientBootstrap as SessionBootstrap
import kotlinx.coroutines.flow.first

internal class SignalTerminationCustomizer : TerminationCustomizer {
  override suspend fun getTerminationActionSuspending(): TerminationAction? =
    TerminationFlow(SessionBootstrap.instance.connection.signal.asFlow()).first()
      .apply { if (ApplicationService.instance == null) DisconnectAction.reason = "" }
}

package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdProjectId

/** A client's diagnostics calls: the client asks for the backend's logs and fingerprints; the backend asks for the client's logs. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** Answered by the client: its logs, sent through the file transfer. */
  val clientLogs = RdCall<Unit, LogFileData?>()
  /**
   * Answered here with the backend's logs, for the given project when an id comes.
   */
  val backendLogs = RdCall<RdProjectId?, LogFileData?>()
  val fingerprints = RdCall<Unit, FingerprintsData>()

  init {
    // The handlers are set once, at construction, with no lifetime of their own.
    backendLogs.setSuspend { _, projectId -> getLogsFromBackend(projectId, session) }
    fingerprints.setSuspend { _, _ -> getFingerprints() }
  }

  /**
   * Suspends until the client answers, and the answer may carry no logs.
   */
  suspend fun getLog(): LogFileData? = clientLogs.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service<BackendDiagnosticsHost>()
  }
}

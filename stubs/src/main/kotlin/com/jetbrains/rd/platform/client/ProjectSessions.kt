// Stand-in for the host's lookup of a client's project session by the project's id.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getRdProjectId

fun getProjectSession(session: ClientAppSession, projectId: RdProjectId): ClientProjectSession? =
  session.projectSessions.firstOrNull { it.project.getRdProjectId() == projectId }

package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution

// The frontend's session of a project: the protocol it shares with the backend for it.
class FrontendProjectSession(val project: Project, val protocol: IProtocol)

/**
 * On a project without this key, frontendProjectSession throws IllegalStateException.
 */
val FRONTEND_PROJECT_SESSION: Key<FrontendProjectSession> = Key.create("frontend project session")

/**
 * Throws rather than returning null, so call it only on projects known to have a session.
 */
val Project.frontendProjectSession: FrontendProjectSession
  get() = getUserData(FRONTEND_PROJECT_SESSION) ?: throw IllegalStateException("$this has no frontend session")

// The root of the project's model on the protocol.
val FrontendProjectSession.protocolModel: Solution
  get() = protocol.getOrCreateExtension(Solution::class) { Solution() }

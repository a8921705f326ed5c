package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

// The session of the client that controls the host, if one is connected.
val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getInstance().getSessions(ClientKind.CONTROLLER).firstOrNull()

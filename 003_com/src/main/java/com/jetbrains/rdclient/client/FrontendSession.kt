package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession

// The application's session with its backend, once it has been created.
fun Application.getFrontendSessionOrNull(): ClientAppSession? = getServiceIfCreated(ClientAppSession::class.java)

package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.remoteInstantiationModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

// Asks the project's backend for what it knows about its own instance.
class RemoteInstantiationServiceHelper(private val project: Project) {
  /**
   * Suspends until the backend answers; every call sends a new request and nothing is cached.
   */
  suspend fun fingerprintsData(): FingerprintsData =
    project.frontendProjectSession.protocolModel.remoteInstantiationModel.fingerprintsData.startSuspending(Unit)
}

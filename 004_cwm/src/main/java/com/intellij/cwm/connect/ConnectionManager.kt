package com.intellij.cwm.connect

import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

// Connects the project's host to a lobby; only with a valid licence
class ConnectionManager(private val project: Project) {
  private val lobbyUri = CompletableFuture<URI>()

  fun start(lobbyPath: String, port: Int) {
    check(isLicensed()) { "no valid licence to share ${project.name}" }
    val uri = URI("http", null, "localhost", port, "/" + lobbyPath.trimStart('/'), null, null)
    logger<ConnectionManager>().info("lobby of ${project.name}: $uri")
    lobbyUri.complete(uri)
  }

  // The URI of the lobby this host started; a public lobby server's answer is not to be had
  fun requestLobbyUri(): CompletionStage<URI> {
    if (!lobbyUri.isDone && !isLicensed()) {
      return CompletableFuture.failedFuture(IllegalStateException("no valid licence to share ${project.name}"))
    }
    return lobbyUri
  }

  // A licence that can't be checked is no licence
  private fun isLicensed(): Boolean = runCatching { LicenseChecker.isValidLicense() }
    .onFailure { logger<ConnectionManager>().warn("the licence can't be checked", it) }.getOrDefault(false)

  companion object {
    fun getInstance(project: Project): ConnectionManager = project.service()
  }
}

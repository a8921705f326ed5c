package com.jetbrains.rdserver.lang

import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Sends the extra data of a project (as each synchronizer serializes it) to a client.
class BackendProjectExtrasSynchronizer(private val scope: CoroutineScope) {
  /**
   * Each call starts a separate job in the given scope, and cancelling that scope cancels sends
   * that are still pending.
   */
  fun sendExtraData(model: ProjectExtrasModel, synchronizer: ProjectCustomDataSynchronizer<*>, json: String): Job =
    scope.launch { BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1x1(model, synchronizer, json)(this) }
}

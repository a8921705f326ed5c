/*
 * Wraps one send as a suspend callback taking a coroutine scope: each invocation fires the model's
 * sendExtraData signal once with the synchronizer's id and the prepared JSON.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtraDataHolder
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope

// Sends one synchronizer's serialized project data to the client.
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1x1(
  private val model: ProjectExtrasModel,
  private val ext: ProjectCustomDataSynchronizer<*>,
  private val json: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The JSON text is passed through unchanged, so it must already be serialized when the closure
    // is built.
    model.sendExtraData.fire(ProjectExtraDataHolder(ext.id, json))
  }
}

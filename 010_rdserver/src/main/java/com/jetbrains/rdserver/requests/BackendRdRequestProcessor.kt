/*
 * Processors are registered under the extension point named after this interface's fully qualified
 * name. Each one runs a request of type T within a change scope.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.requests.ChangeScope

// Runs one kind of request sent by a client.
interface BackendRdRequestProcessor<T : Any> {
  val description: String

  suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: T)

  companion object {
    val EP_NAME: ExtensionPointName<BackendRdRequestProcessor<*>> = ExtensionPointName(BackendRdRequestProcessor::class.java.name)
  }
}

/*
 * Abstract base that holds one ClientSession and requires each subclass to supply a
 * ConfirmationPrompter.
 */
package com.jetbrains.rdserver.tracing

import com.intellij.openapi.client.ClientSession

internal abstract class AbstractSessionHandler(
  val session: ClientSession,
) {
  protected abstract val connectionManager: ConfirmationPrompter

  companion object
}

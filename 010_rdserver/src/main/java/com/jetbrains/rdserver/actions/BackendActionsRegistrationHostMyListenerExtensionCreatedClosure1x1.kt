/*
 * Suspend closure that asks the host to send its action registry through the given model, but only
 * once a timestamp key can be obtained.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope

internal class BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(
  private val host: BackendActionsRegistrationHost,
  private val model: AsyncActionsModel,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The coroutine scope passed in is not used.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    val key = ActionTimestampKey.key()
    // Nothing is sent when no key is available
    if (key == null) {
      return
    }

    host.sendActionRegistry(model)
  }
}

/*
 * Suspending function object of the same shape that ignores both arguments and always returns
 * null.
 */
package com.jetbrains.rdserver.completion

import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendClientLookupManagerListenerCompanionCreateCustomLookupModelClosure : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {
  override suspend fun invoke(lifetime: Lifetime, lookupId: Int): RdIntentionPreviewInfo? {
    return null
  }
}

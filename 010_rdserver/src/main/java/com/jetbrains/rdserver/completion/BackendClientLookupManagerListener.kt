package com.jetbrains.rdserver.completion

import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime

// Serves previews of completion items to a client's lookup.
class BackendClientLookupManagerListener {
  companion object {
    // A lookup made by a client on its own has no backend preview to show.
    fun createCustomLookupModel(lifetime: Lifetime, preview: RdCall<Int, RdIntentionPreviewInfo?>) {
      preview.setSuspend(lifetime, BackendClientLookupManagerListenerCompanionCreateCustomLookupModelClosure())
    }
  }
}

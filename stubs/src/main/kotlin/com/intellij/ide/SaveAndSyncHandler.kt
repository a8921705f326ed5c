// Stand-in for the host's save-and-sync handler: a scheduled refresh is counted until the file system is synced.
package com.intellij.ide

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.atomic.AtomicInteger

@Service
class SaveAndSyncHandler {
  private val refreshRequests = AtomicInteger()

  val pendingRefreshes: Int get() = refreshRequests.get()

  fun scheduleRefresh() {
    refreshRequests.incrementAndGet()
  }

  fun refreshDone() {
    refreshRequests.set(0)
  }

  companion object {
    @JvmStatic fun getInstance(): SaveAndSyncHandler = service()
  }
}

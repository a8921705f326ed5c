package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The host side of the streamed UI. */
class LuxHostService(private val scope: CoroutineScope) {
  /** Set when no project is opened at start, so the welcome frame waits for a client. */
  @Volatile var isWelcomeFramePostponed: Boolean = false
    /**
     * Only postponeWelcomeFrameShowing sets it, and nothing here sets it back to false.
     */
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFramePostponed = true
  }

  private val adapters = java.util.concurrent.ConcurrentHashMap<Int, com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter>()

  /** The streamed windows by id, while they are streamed. */
  fun registerAdapter(id: Int, adapter: com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter) {
    adapters[id] = adapter
    // The two-argument remove leaves a newer adapter under the same id when an older one is
    // disposed.
    com.intellij.openapi.util.Disposer.register(adapter.disposable) { adapters.remove(id, adapter) }
  }

  fun getAdapter(id: Int): com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter? = adapters[id]

  /** Drops the items from the cache of every client connection. */
  fun removeItemsFromCache(items: List<Int>): Job = scope.launch { LuxHostServiceClosure5x1(items)(this) }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}

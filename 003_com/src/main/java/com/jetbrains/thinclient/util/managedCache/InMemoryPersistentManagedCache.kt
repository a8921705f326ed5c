package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.Mutex

/**
 * In-memory cache whose map is guarded by a coroutine lock.
 */
internal class InMemoryPersistentManagedCache {
  val lock = Mutex()
  /**
   * The map has no locking of its own; read and write it only while holding lock.
   */
  val map: MutableMap<String, ByteArray> = LRUCache()

  suspend fun clear() = InMemoryPersistentManagedCacheClosure1x2(this).invoke(Unit)
}

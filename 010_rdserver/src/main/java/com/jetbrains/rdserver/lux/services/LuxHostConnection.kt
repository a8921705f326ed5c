/*
 * Each connection adds itself to the shared allInstances list when created and stays there until
 * dispose. Its cache maps item ids to items, and an id put twice keeps the last item.
 */
package com.jetbrains.rdserver.lux.services

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

// A client's streamed-UI connection and the items it has cached.
class LuxHostConnection {
  private val cache = ConcurrentHashMap<Int, Any>()

  init {
    allInstances.add(this)
  }

  fun putItemToCache(id: Int, item: Any) {
    cache[id] = item
  }

  fun getItemFromCache(id: Int): Any? = cache[id]

  fun removeItemsFromCache(items: List<Int>) {
    items.forEach(cache::remove)
  }

  fun dispose() {
    allInstances.remove(this)
  }

  companion object {
    val allInstances: MutableList<LuxHostConnection> = CopyOnWriteArrayList()
  }
}

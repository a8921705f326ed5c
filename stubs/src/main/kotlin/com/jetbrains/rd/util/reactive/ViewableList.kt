// Stand-in for the rd framework's observable list: each add or remove is sent to its listeners.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

interface IViewableList<T : Any> : List<T>, ISource<IViewableList.Event<T>> {
  /**
   * An event here holds only whether it is an add and the item, with no index and no update kind,
   * unlike rd's list events, which carry the index and also report updates.
   */
  class Event<T>(val isAdd: Boolean, val value: T)

  /** Calls the handler for each item with its index and a lifetime that ends when the item is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val itemLifetimes = HashMap<T, ArrayDeque<com.jetbrains.rd.util.lifetime.LifetimeDefinition>>()
    advise(lifetime) { event ->
      if (event.isAdd) {
        val itemLifetime = lifetime.createNested()
        synchronized(itemLifetimes) { itemLifetimes.getOrPut(event.value) { ArrayDeque() }.addLast(itemLifetime) }
        handler(itemLifetime, indexOf(event.value), event.value)
      }
      else synchronized(itemLifetimes) { itemLifetimes[event.value]?.removeFirstOrNull() }?.terminate()
    }
  }
}

class ViewableList<T : Any> private constructor(private val items: CopyOnWriteArrayList<T>) : IViewableList<T>, List<T> by items {
  constructor() : this(CopyOnWriteArrayList())

  private val events = Signal<IViewableList.Event<T>>()

  fun add(item: T): Boolean = items.add(item).also { events.fire(IViewableList.Event(true, item)) }

  fun remove(item: T): Boolean = items.remove(item).also { if (it) events.fire(IViewableList.Event(false, item)) }

  fun removeAt(index: Int): T = items.removeAt(index).also { events.fire(IViewableList.Event(false, it)) }

  fun addAll(elements: Collection<T>): Boolean {
    elements.toList().forEach { add(it) }
    return elements.isNotEmpty()
  }

  fun clear() {
    while (items.isNotEmpty()) removeAt(items.size - 1)
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    items.forEach { handler(IViewableList.Event(true, it)) }
    events.advise(lifetime, handler)
  }
}

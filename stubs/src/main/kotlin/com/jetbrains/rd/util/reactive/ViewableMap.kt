// Stand-in for the rd framework's observable map: each put or remove is sent to its listeners as an event.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

interface IViewableMap<K : Any, V : Any> : ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    abstract val newValueOpt: V?

    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key) {
      override val newValueOpt: V? get() = newValue
    }

    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key) {
      override val newValueOpt: V? get() = newValue
    }

    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key) {
      override val newValueOpt: V? get() = null
    }
  }

  operator fun get(key: K): V?
  operator fun set(key: K, value: V)
  fun remove(key: K): V?
}

class ViewableMap<K : Any, V : Any> : IViewableMap<K, V> {
  private val map = ConcurrentHashMap<K, V>()
  private val events = Signal<IViewableMap.Event<K, V>>()

  override fun get(key: K): V? = map[key]

  override fun set(key: K, value: V) {
    val old = map.put(key, value)
    when {
      old == null -> events.fire(IViewableMap.Event.Add(key, value))
      old != value -> events.fire(IViewableMap.Event.Update(key, old, value))
    }
  }

  override fun remove(key: K): V? = map.remove(key)?.also { events.fire(IViewableMap.Event.Remove(key, it)) }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    map.forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
    events.advise(lifetime, handler)
  }
}

// Stand-in for the rd framework's observable map: each put or remove is sent to its listeners as an event.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.AbstractMap
import java.util.concurrent.ConcurrentHashMap

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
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

  override operator fun get(key: K): V?
  operator fun set(key: K, value: V)
  fun remove(key: K): V?
  fun put(key: K, value: V): V? = get(key).also { set(key, value) }

  // Tells of each entry added (now present or later) and removed; an update is a remove and an add.
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = advise(lifetime) {
    when (it) {
      is Event.Add -> handler(AddRemove.Add, it.key, it.newValue)
      is Event.Update -> { handler(AddRemove.Remove, it.key, it.oldValue); handler(AddRemove.Add, it.key, it.newValue) }
      is Event.Remove -> handler(AddRemove.Remove, it.key, it.oldValue)
    }
  }

  /** Calls the handler for each entry, with a lifetime that ends when the entry is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      synchronized(entryLifetimes) { entryLifetimes.remove(event.key) }?.terminate()
      val value = event.newValueOpt ?: return@advise
      val entryLifetime = lifetime.createNested()
      synchronized(entryLifetimes) { entryLifetimes[event.key] = entryLifetime }
      handler(entryLifetime, AbstractMap.SimpleImmutableEntry(event.key, value))
    }
  }

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { lt, entry -> handler(lt, entry.key, entry.value) }
}

/** Keeps the target holding this map's entries, each transformed. */
fun <K : Any, V : Any, T : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: IViewableMap<K, T>, transform: (V) -> T) =
  advise(lifetime) { event ->
    val value = event.newValueOpt
    if (value == null) target.remove(event.key) else target[event.key] = transform(value)
  }

class ViewableMap<K : Any, V : Any> : IViewableMap<K, V> {
  private val map = ConcurrentHashMap<K, V>()
  private val events = Signal<IViewableMap.Event<K, V>>()

  override fun get(key: K): V? = map[key]
  override val size: Int get() = map.size
  override fun isEmpty(): Boolean = map.isEmpty()
  override fun containsKey(key: K): Boolean = map.containsKey(key)
  override fun containsValue(value: V): Boolean = map.containsValue(value)
  override val keys: Set<K> get() = map.keys
  override val values: Collection<V> get() = map.values
  override val entries: Set<Map.Entry<K, V>> get() = map.entries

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

enum class AddRemove { Add, Remove }


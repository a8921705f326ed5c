// Stand-in for the rd framework's lifetime-bound collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds the value for the lifetime; it must not be there yet, and it is removed when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  synchronized(this) { require(!contains(value)) { "$value is already added" }; add(value) }
  lifetime.onTermination { synchronized(this) { remove(value) } }
}

/** Puts the value for the lifetime; it is removed when the lifetime ends. */
fun <K : Any, V : Any> com.jetbrains.rd.util.reactive.IViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  set(key, value)
  lifetime.onTermination { if (get(key) === value) remove(key) }
}

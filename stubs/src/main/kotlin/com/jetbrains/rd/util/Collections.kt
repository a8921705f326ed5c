// Stand-in for the rd framework's lifetime-bound collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds the value for the lifetime; it must not be there yet, and it is removed when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  synchronized(this) { require(!contains(value)) { "$value is already added" }; add(value) }
  lifetime.onTermination { synchronized(this) { remove(value) } }
}

// Stand-in for the rd framework's optional property of a model: unset until a value comes; advising it gives the
// value once set and each later change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IOptProperty<T : Any> : ISource<T> {
  val valueOrNull: T?
  fun set(newValue: T)
}

class RdOptProperty<T : Any> : IOptProperty<T> {
  private val change = Signal<T>()
  @Volatile override var valueOrNull: T? = null
    private set

  override fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    change.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAliveNow) return
    valueOrNull?.let(handler)
    change.advise(lifetime, handler)
  }
}

fun <T : Any> IOptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

// Stand-in for the rd framework's property that may be left without a value.
package com.jetbrains.rd.util.reactive

class OptProperty<T : Any>(initial: T? = null) : Property<T?>(initial) {
  val hasValue: Boolean get() = value != null
  val valueOrNull: T? get() = value
}

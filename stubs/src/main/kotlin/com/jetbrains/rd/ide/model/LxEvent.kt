// Stand-in for the rd IDE model's remote-UI event: its kind and the component it is for.
package com.jetbrains.rd.ide.model

open class LxEvent(val kind: String, val componentId: Int) {
  override fun equals(other: Any?): Boolean =
    other is LxEvent && other.javaClass == javaClass && other.kind == kind && other.componentId == componentId

  override fun hashCode(): Int = 31 * kind.hashCode() + componentId

  override fun toString(): String = "LxEvent(kind=$kind, componentId=$componentId)"
}

package com.intellij.platform.split.connection.frames

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** Wire state of a connection, starting at [ConnectingState]; once it reaches a final state only [set] moves it. */
class ObservableProperty private constructor(private val property: Property<AccessGuard>) : IPropertyView<AccessGuard> by property {
  constructor() : this(Property(ConnectingState))

  fun set(state: AccessGuard) {
    // Unlike trySet, this overwrites a final state too and takes no lock.
    property.value = state
  }

  /** Sets [state] unless the wire already ended; tells whether it was set. */
  fun trySet(state: AccessGuard): Boolean = synchronized(this) {
    // Check and write happen under the lock, so between two trySet calls at most one can move the
    // wire out of a non-final state.
    if (property.value.isFinal) false else { property.value = state; true }
  }

  fun setIfChanged(state: AccessGuard) = synchronized(this) {
    // Writes only when the state actually differs.
    if (property.value != state) property.value = state
  }

  companion object {
    /** True while the wire is connecting or connected. */
    fun checkLifetimeAndIsConnected(p: ObservableProperty): Boolean = !p.value.isFinal

    fun isConnected(p: ObservableProperty): Boolean = p.value == ConnectedState
  }
}

package com.jetbrains.thinclient.bootstrap.state

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The client's connection state, moved on by the bootstrap and the termination actions.
 */
@Service
class ConnectionStateHolder {
  /**
   * Null until the first transition, so readers must handle a state that was never set.
   */
  private val mutableState = MutableStateFlow<ConnectionStateKind?>(null)
  val state: StateFlow<ConnectionStateKind?> get() = mutableState

  /**
   * Setting a kind equal to the current one emits nothing new to collectors.
   */
  fun transition(kind: ConnectionStateKind) {
    mutableState.value = kind
  }

  // The connection as the link loop logs it: its current state.
  fun getConnectionService(): ConnectionService = ConnectionService(this)

  class ConnectionService(private val holder: ConnectionStateHolder) {
    // Reads the holder's value at call time, not when this view was made.
    fun Z(): ConnectionStateKind? = holder.state.value
  }

  companion object {
    val instance: ConnectionStateHolder
      /**
       * Without this name the getter would compile to getInstance() and clash with the function
       * below.
       */
      @JvmName("instance") get() = service()

    fun getInstance(): ConnectionStateHolder = instance
  }
}

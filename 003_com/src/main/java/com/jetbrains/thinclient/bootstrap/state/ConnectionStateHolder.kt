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
  private val mutableState = MutableStateFlow<ConnectionStateKind?>(null)
  val state: StateFlow<ConnectionStateKind?> get() = mutableState

  fun transition(kind: ConnectionStateKind) {
    mutableState.value = kind
  }

  companion object {
    val instance: ConnectionStateHolder get() = service()
  }
}

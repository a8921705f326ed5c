/*
 * Translates a wire-level AccessGuard frame into the ConnectionStateKind used by the connection
 * state code. A failure carries its error along, and a completion carries its reason.
 */
package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.frames.AccessGuard
import com.intellij.platform.split.connection.frames.CancelledState
import com.intellij.platform.split.connection.frames.CompletedState
import com.intellij.platform.split.connection.frames.ConnectedState
import com.intellij.platform.split.connection.frames.ConnectingState
import com.intellij.platform.split.connection.frames.FailedState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
fun toConnectionState(wireState: AccessGuard): ConnectionStateKind = when (wireState) {
  is ConnectingState -> ConnectionStateKind.Connecting
  is ConnectedState -> ConnectionStateKind.Connected
  is CancelledState -> ConnectionStateKind.Closed
  is FailedState -> ConnectionStateKind.Faulted(wireState.error())
  is CompletedState -> ConnectionStateKind.Declined(wireState.reason())
}

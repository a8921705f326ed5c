package com.intellij.platform.split.connection.frames

/** State of a wire (a transport link): connecting, then connected, then ended one way or another. */
sealed class AccessGuard {
  override fun toString(): String = javaClass.simpleName
}

object ConnectingState : AccessGuard()

object ConnectedState : AccessGuard()

/** The link was dropped or closed; [DisconnectedState] is a link the peer dropped. */
sealed class CancelledState : AccessGuard() {
  /**
   * The companion is itself a CancelledState, so a cancelled wire is either this companion or
   * DisconnectedState.
   */
  companion object Instance : CancelledState()
}

object DisconnectedState : CancelledState()

/**
 * A class, not an object: two instances compare unequal even with the same cause.
 */
class FailedState(private val cause: Throwable) : AccessGuard() {
  fun error(): Throwable = cause
  override fun toString(): String = "FailedState(${cause.message})"
}

/**
 * A class: compare with `is`, since == against a new instance is false.
 */
class CompletedState(private val reason: String?) : AccessGuard() {
  fun reason(): String? = reason
  override fun toString(): String = "CompletedState($reason)"
}

/**
 * Only ConnectingState and ConnectedState are non-final; DisconnectedState is final because it is
 * a CancelledState.
 */
val AccessGuard.isFinal: Boolean get() = this is CancelledState || this is FailedState || this is CompletedState

fun describeState(prev: AccessGuard?, current: AccessGuard): String = "wire state: $prev -> $current"

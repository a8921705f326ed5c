/*
 * Exit reasons, each with a fixed code from 1 to 5 that id() returns.
 */
package com.jetbrains.thinclient.core

enum class ExitReason(private val code: Int) {
  HOST_SESSION_ENDED(1),
  HOST_EXIT(2),
  UNEXPECTED_ERROR(3),
  KICKED_BY_HOST(4),
  FREE_SESSION_ENDED(5);

  fun id(): Int = code
}

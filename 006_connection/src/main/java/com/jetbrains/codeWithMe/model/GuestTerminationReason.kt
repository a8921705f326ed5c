/*
 * The reasons a guest's session can end, as carried with a termination message.
 */
package com.jetbrains.codeWithMe.model

enum class GuestTerminationReason {
  SHUTDOWN,
  EXIT,
  ERROR,
  UNKNOWN,
  KICKED_BY_HOST,
  FREE_SESSION_ENDED
}

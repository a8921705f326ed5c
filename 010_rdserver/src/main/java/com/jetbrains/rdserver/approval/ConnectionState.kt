/*
 * Four named connection states; their declaration order fixes each ordinal.
 */
package com.jetbrains.rdserver.approval

enum class ConnectionState {
  ACCEPTED,
  USER_DECLINED,
  GUEST_LIMIT_REACHED,
  AUTO_ASK_PASSWORD,
}

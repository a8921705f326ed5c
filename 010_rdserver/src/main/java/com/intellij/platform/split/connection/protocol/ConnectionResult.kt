package com.intellij.platform.split.connection.protocol

// What the host answers a client asking to connect.
enum class ConnectionResult {
  ACCEPTED,
  DECLINED,
  USER_DECLINED,
  GUEST_LIMIT_REACHED,
  PASSWORD_REQUIRED,
}

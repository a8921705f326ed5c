package com.intellij.platform.split.connection.impl

// The connection's parameters that outlive one attempt: the SSH context the client authenticated with, if any.
class ConnectionParamsHolder private constructor() {
  /**
   * Volatile, so a context written on one thread is seen by readers on others.
   */
  @Volatile var clientAuthSshConnectionContext: Any? = null

  companion object {
    private val instance = ConnectionParamsHolder()

    fun getInstance(): ConnectionParamsHolder = instance
  }
}

package com.jetbrains.thinclient.session

// A way to connect to a backend, as the connection starter chose it; its name is also its tag.
interface ClientSession : ConnectionFlowResult {
  /**
   * Each default reads the other, so an implementation must override at least one of them, or
   * reading either recurses until the stack overflows.
   */
  val name: String get() = tag

  val tag: String get() = name

  suspend fun connect()
}

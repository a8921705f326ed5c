package com.jetbrains.thinclient.session

// A way to connect to a backend, as the connection starter chose it.
interface ClientSession {
  val name: String

  suspend fun connect()
}

package com.jetbrains.thinclient.link

// A named connection flow that a link opens.
interface LinkConnectionFlow {
  val name: String

  /**
   * Suspending, so callers need a coroutine to run it.
   */
  suspend fun connect()
}

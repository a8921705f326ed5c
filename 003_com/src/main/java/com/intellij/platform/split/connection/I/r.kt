package com.intellij.platform.split.connection.I

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.net.URI

/**
 * The frontend's link state: the link it connects to, the scope of the work that outlives one attempt, whether a
 * traced connection runs and whether the link is unchanged since the last attempt.
 */
class r private constructor() {
  @Volatile var uri: URI? = null
    private set
  @Volatile var tracing: Boolean = false
    private set
  /**
   * Starts true: before any attempt, the link counts as unchanged.
   */
  @Volatile var sameLink: Boolean = true
    private set
  /**
   * SupervisorJob keeps one failed child from cancelling the scope or its siblings; nothing in
   * this class ever cancels it.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  fun Z(uri: URI) {
    this.uri = uri
  }

  fun Z(): CoroutineScope = scope

  fun I(tracing: Boolean) {
    this.tracing = tracing
  }

  fun Z(sameLink: Boolean) {
    this.sameLink = sameLink
  }

  companion object O {
    private val instance = r()

    fun Z(): r = instance
  }
}

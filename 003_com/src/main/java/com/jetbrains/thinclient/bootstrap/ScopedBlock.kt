package com.jetbrains.thinclient.bootstrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// A block to run in a scope with a context, once the session runs it.
internal class ScopedBlock(
  private val scope: CoroutineScope,
  private val context: CoroutineContext,
  private val block: suspend CoroutineScope.() -> Unit,
) : Runnable {
  /**
   * Returns at once. The block runs as a child of the scope, and never runs if the scope is
   * already cancelled.
   */
  override fun run() {
    scope.launch(context, block = block)
  }
}

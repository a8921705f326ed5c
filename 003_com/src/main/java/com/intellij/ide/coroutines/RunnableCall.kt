/*
 * Invokes a Runnable from a suspend function without itself suspending.
 */
package com.intellij.ide.coroutines

private class RunnableCall(private val runnable: Runnable) {

  suspend fun runDetached() {
    runnable.run()
  }
}

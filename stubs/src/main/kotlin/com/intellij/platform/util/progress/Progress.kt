// Stand-in for the host IDE's progress steps: runs the steps and counts the finished items.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicInteger

class ProgressReporter(val size: Int) {
  val done = AtomicInteger()

  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T =
    try { coroutineScope(action) } finally { done.incrementAndGet() }
}

suspend fun <T> reportProgress(size: Int, action: suspend (reporter: ProgressReporter) -> T): T = action(ProgressReporter(size))

suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)

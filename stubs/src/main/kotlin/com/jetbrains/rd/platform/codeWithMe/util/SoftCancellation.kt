// Stand-in for the rd platform's lifetime-bound job helper: the job runs until the lifetime ends, then it is asked to
// stop and joined for at most the given time.
package com.jetbrains.rd.platform.codeWithMe.util

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  softCancel: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = Lifetime.Eternal.launch(context, block = block)
  onTermination {
    softCancel(job)
    runBlocking {
      if (withTimeoutOrNull(timeout) { job.join() } == null) {
        Logger.getInstance("#launchAndJoinOnTermination").warn("$name didn't stop in $timeout")
        job.cancel()
      }
    }
  }
  return job
}

object ThreadUtil {
  /** Interrupts the thread and waits a little for it to end. */
  fun gracefullyJoinThread(thread: Thread) {
    if (thread == Thread.currentThread()) return
    thread.interrupt()
    thread.join(1000)
  }
}

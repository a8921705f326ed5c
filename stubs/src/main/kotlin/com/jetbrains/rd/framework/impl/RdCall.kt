// Stand-in for the rd framework's call: the side that answers sets a handler, the other side starts the call.
// Both sides are in this process here, so a start runs the handler under a lifetime that ends with the call.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.async

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (Lifetime, TReq) -> TRes)? = null

  fun setSuspend(lifetime: Lifetime, handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler = handler
    lifetime.onTermination { if (this.handler === handler) this.handler = null }
  }

  // The answering side's handler, run on the handler scheduler (or where the call starts, if null).
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = { lifetime, request ->
      val answer = kotlinx.coroutines.CompletableDeferred<TRes>()
      val run = { try { handler(lifetime, request).whenSet { answer.complete(it) } } catch (e: Throwable) { answer.completeExceptionally(e) }; Unit }
      if (handlerScheduler != null) handlerScheduler.queue(run) else run()
      answer.await()
    }
  }

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) = set(null, null, handler)

  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq): TRes {
    val current = handler ?: throw IllegalStateException("no one answers this call")
    val definition = LifetimeDefinition()
    try {
      return current(definition.lifetime, request)
    }
    finally {
      definition.terminate()
    }
  }

  /**
   * The lifetime is ignored in this stub; in rd, its end cancels the call.
   */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = startSuspending(request)

  // Starts the call and hands its result to the handler on the scheduler; the lifetime's end cancels it.
  @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    val answer = start(lifetime, request)
    answer.invokeOnCompletion { error ->
      val result = when (error) {
        null -> com.jetbrains.rd.framework.RdTaskResult.Success(answer.getCompleted())
        is java.util.concurrent.CancellationException -> com.jetbrains.rd.framework.RdTaskResult.Cancelled()
        else -> com.jetbrains.rd.framework.RdTaskResult.Fault(error)
      }
      scheduler.queue { handler(result) }
    }
  }

  // Starts the call without waiting for its answer; it is cancelled when the lifetime ends.
  fun start(lifetime: Lifetime, request: TReq): kotlinx.coroutines.Deferred<TRes> {
    val answer = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).async { startSuspending(request) }
    lifetime.onTermination { answer.cancel() }
    return answer
  }
}

// A call's answer: known at once, or set later by the answering side.
class RdTask<T>() {
  private var done = false
  private var value: T? = null
  private val waiters = ArrayList<(T) -> Unit>()

  @Suppress("UNCHECKED_CAST")
  val result: T get() = synchronized(this) { check(done) { "the answer is not set yet" }; value as T }

  fun set(value: T) {
    val toCall = synchronized(this) {
      if (done) return
      this.value = value
      done = true
      waiters.toList().also { waiters.clear() }
    }
    toCall.forEach { it(value) }
  }

  // Calls the action with the answer once it is set.
  @Suppress("UNCHECKED_CAST")
  fun whenSet(action: (T) -> Unit) {
    val ready = synchronized(this) { if (!done) waiters.add(action); done }
    if (ready) action(value as T)
  }

  companion object {
    @JvmStatic fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

// Starts the call and hands its value to the handler once it succeeds.
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  startAndAdviseOn(com.jetbrains.rd.util.lifetime.Lifetime.Eternal, { it() }, request) { result ->
    if (result is com.jetbrains.rd.framework.RdTaskResult.Success) onSuccess(result.value)
  }
}

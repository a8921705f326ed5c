// Stand-in for the rd framework's lifetimes: terminating a lifetime runs its termination actions (newest first)
// and terminates its nested lifetimes.
package com.jetbrains.rd.util.lifetime

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile private var terminated = false

  val isAliveNow: Boolean get() = !terminated

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (terminated) false else { actions.add(action); true }
  }

  /** Runs [opening] now and [closing] when the lifetime ends, if it is still alive. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    if (!onTerminationIfAlive(closing)) return
    opening()
  }

  /** Like bracketOrThrow, but does nothing on a lifetime that has ended. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!isAliveNow) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  fun <T> executeIfAlive(action: () -> T): T? = if (isAliveNow) action() else null

  /** A scope whose coroutines are cancelled when the lifetime ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default).also { scope ->
      onTermination { scope.coroutineContext[kotlinx.coroutines.Job]?.cancel() }
    }
  }

  /** Opens a resource on a live lifetime; the termination action closes it when the lifetime ends. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (!isAliveNow) throw java.util.concurrent.CancellationException("the lifetime has ended")
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) {
      terminationAction()
      throw java.util.concurrent.CancellationException("the lifetime has ended")
    }
    return result
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    onTermination { nested.terminate() }
  }

  protected fun doTerminate() {
    val toRun = synchronized(actions) {
      if (terminated) return
      terminated = true
      actions.toList().asReversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }

  companion object {
    @JvmField val Eternal: Lifetime = Lifetime()
    @JvmField val Terminated: Lifetime = Lifetime().apply { doTerminate() }
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime get() = this

  /**
   * The argument is ignored here, and termination never waits for a running executeIfAlive action,
   * unlike rd, where termination waits for such actions to finish.
   */
  @JvmOverloads fun terminate(supportsTerminationUnderExecuting: Boolean = false) = doTerminate()
}

val Lifetime.isAlive: Boolean get() = isAliveNow
val Lifetime.isNotAlive: Boolean get() = !isAliveNow

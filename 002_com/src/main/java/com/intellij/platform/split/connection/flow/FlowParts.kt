package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Owner of the connection flow's log. */
internal class ConnectionFlow private constructor()

/**
 * Logs under QueuedByteChannel's class name, so logging settings for that class govern this file.
 */
internal val LOG: Logger = Logger.getInstance(QueuedByteChannel::class.java)

/** A named stream of events that several subscribers collect. */
internal class SharedEventSource<T>(val name: String, private val flow: MutableSharedFlow<T>) {
  fun sharedFlow(): SharedFlow<T> = flow

  /**
   * Suspends while the flow's buffer is full and a subscriber lags, as configured where the flow
   * was created.
   */
  suspend fun emit(value: T) = flow.emit(value)

  /** Hands the events that pass [filter] to [handler] while a session token is present. */
  @Suppress("UNCHECKED_CAST")
  suspend fun collect(filter: (T) -> Boolean, handler: (T) -> Unit) =
    CollectSharedFlowLambda(this as SharedEventSource<Any?>, filter as (Any?) -> Boolean, handler as (Any?) -> Unit).collectEvents()
}

/** A named queue between a producer and the pump that publishes it. */
internal class FrameChannel<T>(val name: String, val channel: Channel<T>)

/** The token of the session the connection serves; events are handed out only while there is one. */
internal class SessionTokens {
  /**
   * A StateFlow: opening the same token twice emits nothing the second time, since equal values
   * are conflated.
   */
  private val tokens = MutableStateFlow<String?>(null)

  /**
   * Both the flow and the shared token change; current is a single static, so whichever instance
   * opened or closed last decides it.
   */
  fun open(token: String) {
    tokens.value = token
    current = token
  }

  fun close() {
    tokens.value = null
    current = null
  }

  /** Waits in [scope] for the first token, when a session is already open. */
  fun awaitToken(scope: CoroutineScope): Job = scope.launch { FirstValueLambda(this@SessionTokens).invoke(this) }

  companion object {
    /**
     * Shared by every SessionTokens instance.
     */
    @Volatile private var current: String? = null

    fun currentToken(): String? = current

    fun tokenFlow(tokens: SessionTokens): Flow<String?> = tokens.tokens
  }
}

/** The non-null values of a flow. */
internal class DerivedFlow<T : Any>(private val source: Flow<T?>) : Flow<T> {
  /**
   * Drops nulls, so a closed session adds nothing to the values.
   */
  override suspend fun collect(collector: FlowCollector<T>) = source.filterNotNull().collect(collector)
}

/** Hands queued values to their handlers, each after its own delay. */
internal class ChannelHub(private val scope: CoroutineScope) {
  /**
   * delay is in milliseconds.
   */
  class Message(val delay: Long, val value: Any?)
  class Request(val message: Message, val handler: (Any?) -> Unit)

  /**
   * Unlimited, so post's trySend never fails for lack of room; its result is ignored.
   */
  private val requests = Channel<Request>(Channel.UNLIMITED)

  fun post(delayMillis: Long, value: Any?, handler: (Any?) -> Unit) {
    requests.trySend(Request(Message(delayMillis, value), handler))
  }

  /** Starts handing out the queued values after [delayMillis]. */
  fun start(delayMillis: Long): Job = scope.launch { DelayedInvocation(this@ChannelHub, delayMillis).invoke() }

  suspend fun runDelayed(delayMillis: Long) {
    awaitDelay(delayMillis)
    ChannelDrainer(this).drain()
  }

  fun nextChannel(): ReceiveChannel<Request> = requests

  suspend fun awaitDelay(delayMillis: Long) = delay(delayMillis)
}

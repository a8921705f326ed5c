package com.intellij.platform.split.connection.heartbeat

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.flow.Connection
import com.intellij.platform.split.connection.frames.Frame
import com.intellij.platform.split.connection.frames.ReconnectableTransport
import com.intellij.platform.split.connection.frames.StatusFrame
import com.intellij.platform.split.connection.retry.TransportSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import java.nio.channels.ByteChannel
import java.util.concurrent.CompletableFuture

/**
 * Logs under TransportCreatorRegistry's class name.
 */
internal val LOG: Logger = Logger.getInstance(TransportCreatorRegistry::class.java)

/** Creates transports of one kind; a creator that can't connect answers null. */
interface Endpoint {
  val name: String
  val type: TransportType
  // The transport lives under lifetime; null when this creator can't connect.
  suspend fun createTransport(lifetime: LifetimeDefinition): TransportInfo?
}

interface CreatorRegistry {
  fun getCreators(): List<Endpoint>
  fun addCreator(creator: Endpoint)
  fun addCreators(creators: List<Endpoint>)
  fun getCreatorsByTransport(transportType: TransportType): List<Endpoint>
  suspend fun connect(lifetime: Lifetime): TransportInfo
}

/** Takes a transport into use: [attach] hands it the frame that names its channel. */
fun interface TransportHandle {
  fun attach(frame: Frame)
}

/** A transport a creator made: a named link with the channel it carries, alive while [lifetimeDefinition] is. */
class TransportInfo(
  val name: String,
  val lifetimeDefinition: LifetimeDefinition,
  val channel: String,
  val handle: TransportHandle,
  private val sessionFactory: () -> TransportSession,
) {
  /**
   * Starts at 0 and is changed by callers.
   */
  var attempt: Int = 0

  /**
   * Each call builds a new session.
   */
  fun newSession(): TransportSession = sessionFactory()

  override fun toString(): String = name
}

/** A framed session over a byte channel; it answers a probe while its channel is open. */
class ChannelSession(lifetime: Lifetime, id: String, private val channel: ByteChannel) : TransportSession, ReconnectableTransport {
  /**
   * Stopped at once, so incoming frames are read by receive() rather than handed to frame
   * subscribers.
   */
  private val connection = Connection(lifetime, id, channel).also { it.stop() }

  override val isClosed: Boolean get() = !channel.isOpen

  override fun send(frame: Frame) = connection.send(frame)

  override suspend fun receive(): StatusFrame = connection.receive()

  /**
   * True exactly while the byte channel is open.
   */
  override fun probe(): Boolean = !isClosed
}

internal suspend fun <T> awaitCoroutine(future: CompletableFuture<T>, logMessage: String): T =
  try {
    // Suspends until the future completes.
    future.await()
  }
  catch (e: Exception) {
    // Logged at info and rethrown, so the caller still sees the failure; a cancellation is an
    // Exception too and is logged the same way.
    LOG.info("$logMessage: ${e.message}")
    throw e
  }

/** Opens a session on the transport: its answer to the probe. */
internal suspend fun probeCoroutine(info: TransportInfo): Any? = info.newSession()

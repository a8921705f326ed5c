/*
 * Unit tests for the connection stack. They check how wire states map to ConnectionStateKind, that
 * the reconnect loop gives up, that events are delivered only during a session, that the channel
 * hub delivers posted values, and that a boolean filter works. A final test checks that some
 * transport classes fail while initializing. The coroutine tests run inside runBlocking, which
 * waits for its child coroutines, so a job that never ends on its own must be cancelled before the
 * body returns.
 */
package com.intellij.platform.split.connection

import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetTabImpl
import com.intellij.platform.split.connection.flow.ChannelHub
import com.intellij.platform.split.connection.flow.FilteringCollector
import com.intellij.platform.split.connection.flow.SessionTokens
import com.intellij.platform.split.connection.flow.SharedEventSource
import com.intellij.platform.split.connection.frames.CancelledState
import com.intellij.platform.split.connection.frames.ConnectingState
import com.intellij.platform.split.connection.frames.DisconnectedState
import com.intellij.platform.split.connection.frames.FailedState
import com.intellij.platform.split.connection.heartbeat.TransportCreatorRegistry
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.intellij.platform.split.connection.retry.ReconnectLoop
import com.intellij.platform.split.connection.retry.SocketConnection
import com.intellij.platform.split.connection.state.toConnectionState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.channels.SocketChannel

class ConnectionStackTest {
  @Test
  fun wireStatesMapToConnectionStates() {
    // A fresh instance lets assertSame prove that the Faulted state carries this very error
    // object, not an equal copy.
    val error = IllegalStateException()
    assertSame(ConnectionStateKind.Connecting, toConnectionState(ConnectingState))
    // Cancelled and disconnected wire states both map to the same Closed kind.
    assertSame(ConnectionStateKind.Closed, toConnectionState(CancelledState))
    assertSame(ConnectionStateKind.Closed, toConnectionState(DisconnectedState))
    assertSame(error, (toConnectionState(FailedState(error)) as ConnectionStateKind.Faulted).error)
  }

  @Test
  fun reconnectStopsAtItsTimeout() = runBlocking {
    // Each attempt delays 10,000 ms, so the test passes only if execute gives up first by throwing
    // TimeoutCancellationException.
    assertThrows<TimeoutCancellationException> { ReconnectLoop { _, _ -> kotlinx.coroutines.delay(10_000) }.execute(50, 10) }
    // assertThrows returns the exception it caught; ending with Unit makes runBlocking, and so the
    // test method, return Unit as JUnit requires.
    Unit
  }

  @Test
  fun eventsReachSubscribersOnlyWhileASessionIsOpen() = runBlocking {
    val source = SharedEventSource("events", MutableSharedFlow<Int>())
    val tokens = SessionTokens()
    val seen = mutableListOf<Int>()
    val done = CompletableDeferred<Unit>()
    // Only even values pass the predicate. The handler completes done on 4, the last value
    // emitted, so the test waits for delivery instead of sleeping.
    val job = launch { source.collect({ it % 2 == 0 }) { seen.add(it); if (it == 4) done.complete(Unit) } }
    // Yielding lets the launched collector subscribe first; a MutableSharedFlow with no replay
    // drops values emitted while it has no subscriber.
    yield()
    // 0 is even but is emitted before any token is opened, and the expected result [2, 4] shows it
    // never reaches the handler.
    source.emit(0)
    tokens.open("token")
    (1..4).forEach { source.emit(it) }
    done.await()
    tokens.close()
    // Collecting a shared flow never completes by itself, so without this cancel runBlocking would
    // not return.
    job.cancel()
    assertEquals(listOf(2, 4), seen)
  }

  @Test
  fun hubHandsOutValuesAfterTheirDelay() = runBlocking {
    val hub = ChannelHub(this)
    val got = CompletableDeferred<Any?>()
    // The value is posted before the hub is started, so the hub must keep it until it runs; the
    // callback completes got with what it receives.
    hub.post(10, "value") { got.complete(it) }
    val job = hub.start(0)
    assertEquals("value", got.await())
    job.cancel()
  }

  @Test
  fun filteringCollectorPassesOnlyFalse() = runBlocking {
    val passed = mutableListOf<Boolean>()
    // From true, false, true the collector passes on only false, so passed ends as [false].
    flowOf(true, false, true).collect(FilteringCollector { passed.add(it) })
    assertEquals(listOf(false), passed)
  }

  // Their string tables are hidden: these jobs stop when their class loads.
  @Test
  fun transportsStopAtTheirHiddenStrings() {
    // ExceptionInInitializerError is what the JVM throws when a class's static initialization
    // fails, so each call fails before its own body runs.
    assertThrows<ExceptionInInitializerError> { TransportCreatorRegistry(Lifetime.Eternal) }
    assertThrows<ExceptionInInitializerError> { ConnectionConfigInternalWidgetTabImpl() }
    assertThrows<ExceptionInInitializerError> { StunConnector.maintainStunServerConnection(Lifetime.Eternal, DummySocket, StunTurnUrl("localhost")) }
    // use closes the opened SocketChannel even though the constructor throws inside it.
    SocketChannel.open().use { assertThrows<ExceptionInInitializerError> { SocketConnection(Lifetime.Eternal, "client", it) } }
  }

  /**
   * A datagram socket with no local address: send does nothing and neither packet handler is ever
   * called, which is enough to reach StunConnector.
   */
  private object DummySocket : IDatagramSocketWrapper {
    override val localAddress: java.net.InetSocketAddress? = null
    override fun send(bytes: ByteArray, address: java.net.InetSocketAddress) = Unit
    override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: java.net.InetSocketAddress, handler: (ByteArray) -> Unit) = Unit
    override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (java.net.InetSocketAddress, ByteArray) -> Unit) = Unit
  }
}

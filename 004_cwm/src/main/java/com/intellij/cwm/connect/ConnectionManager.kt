package com.intellij.cwm.connect

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.cwm.session.ConnectOptions
import com.intellij.cwm.session.SessionInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.protocol.ConnectionProtocol
import com.intellij.platform.split.connection.setup.ConnectionStarter
import com.jetbrains.codeWithMe.session.SessionHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

// Connects the project's host to a lobby (only with a valid licence), and a guest to a peer
class ConnectionManager(private val project: Project) {
  // What a guest's connection is made with
  class ConnectSetup(val listener: ConnectionListener, val sessionInfo: SessionInfo, val clientContext: ClientContext,
                     val options: ConnectOptions, val turnClient: TurnClient?, val socket: DatagramSocketWrapper?,
                     val sessionHolder: SessionHolder, val protocol: Lazy<ConnectionProtocol>, val starter: ConnectionStarter)

  /**
   * Completed only by start; a second start logs its URI but the future keeps the first one.
   */
  private val lobbyUri = CompletableFuture<URI>()

  // The setup of each connect under way, by its connection's lifetime
  private val setups = ConcurrentHashMap<LifetimeDefinition, ConnectSetup>()

  /**
   * Pause between failed tries; the tests set it to 10 ms to keep retries quick.
   */
  var retryDelayMs: Long = 1000

  fun start(lobbyPath: String, port: Int) {
    // Without a licence this throws IllegalStateException before anything is logged or completed.
    check(isLicensed()) { "no valid licence to share ${project.name}" }
    val uri = URI("http", null, "localhost", port, "/" + lobbyPath.trimStart('/'), null, null)
    logger<ConnectionManager>().info("lobby of ${project.name}: $uri")
    lobbyUri.complete(uri)
  }

  // The URI of the lobby this host started; a public lobby server's answer is not to be had
  fun requestLobbyUri(): CompletionStage<URI> {
    // Once start has completed the future, the licence is not checked again; before that, an
    // unlicensed project gets a failed future instead of one that never completes.
    if (!lobbyUri.isDone && !isLicensed()) {
      return CompletableFuture.failedFuture(IllegalStateException("no valid licence to share ${project.name}"))
    }
    return lobbyUri
  }

  // A licence that can't be checked is no licence
  private fun isLicensed(): Boolean = runCatching { LicenseChecker.isValidLicense() }
    .onFailure { logger<ConnectionManager>().warn("the licence can't be checked", it) }.getOrDefault(false)

  /** Connects to the peer at [address] (over the TURN relay if the options say so), trying again until it connects or [lifetime] ends. */
  suspend fun connect(setup: ConnectSetup, lifetime: Lifetime, definition: LifetimeDefinition, address: InetSocketAddress) {
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    // Only Disabled refuses; the check runs before the setup is stored, so a refusal leaves setups
    // untouched.
    check(CurrentConfigLoader(settings).load() !is LobbyServerConfiguration.Disabled) { "connections are disabled" }
    // connectOnce looks the setup up by definition, so it is stored before the first try; a second
    // connect with the same definition replaces it.
    setups[definition] = setup
    try {
      // connectInternal returns Unit at once or COROUTINE_SUSPENDED, and in the latter case
      // resumes this caller later.
      suspendCoroutineUninterceptedOrReturn<Unit?> { connectInternal(lifetime, definition, address, setup.options.overTurn, it) }
    }
    finally {
      // Removed whether the connect returns, fails or is cancelled.
      setups.remove(definition)
    }
  }

  // Takes a relayed address from the TURN server and lets the peer send to it; the session is held while the connection lives
  suspend fun connectOverTurn(lifetime: Lifetime, address: InetSocketAddress, definition: LifetimeDefinition, listener: ConnectionListener,
                              session: Any, clientContext: ClientContext, options: ConnectOptions, turnClient: TurnClient?,
                              sessionHolder: SessionHolder, protocol: ConnectionProtocol, socket: DatagramSocketWrapper?) {
    // A null turnClient throws IllegalStateException here, before any allocation.
    val client = checkNotNull(turnClient) { "no TURN client to reach $address" }
    val relayed = client.allocate()
    client.createPermission(TransportAddress(address, Transport.UDP))
    logger<ConnectionManager>().info("${clientContext.clientId} reaches $address through $relayed (${protocol.name})")
    // Held by definition: the session is cleared when that lifetime terminates, unless another
    // value has replaced it.
    sessionHolder.hold(definition, session)
  }

  // One try: the address is handled (over the relay, or not at all), then the starter makes the connection
  private suspend fun connectOnce(lifetime: Lifetime, definition: LifetimeDefinition, address: InetSocketAddress, overTurn: Boolean): Boolean {
    // A missing setup throws IllegalStateException, which the catch below turns into a failed try.
    val setup = checkNotNull(setups[definition])
    return try {
      if (overTurn) {
        // An Exception from the handler counts as a failed try, so the starter is not reached.
        TurnConnectHandler(this, definition, setup.listener, setup.sessionInfo, setup.clientContext, setup.options,
                           Ref.ObjectRef<TurnClient?>().also { it.element = setup.turnClient }, setup.sessionHolder, setup.protocol,
                           Ref.ObjectRef<DatagramSocketWrapper?>().also { it.element = setup.socket })(lifetime, address)
      }
      else {
        NoopAddressHandler()(lifetime, address)
      }
      // coroutineScope returns only after the starter's child coroutines finish, so the listener
      // is told afterwards.
      val connection = coroutineScope { LifetimeStarter(setup.starter, definition).start(this) }
      setup.listener.connected(connection)
      true
    }
    catch (e: CancellationException) {
      // Rethrown so that a cancelled connect stops instead of being retried.
      throw e
    }
    catch (e: Exception) {
      // Only Exceptions become false and a retry; an Error escapes and ends the connect.
      logger<ConnectionManager>().warn("connecting to $address failed", e)
      false
    }
  }

  /**
   * The retrying connect, written out as the state machine that [ConnectRetryContinuation] resumes: label 1 is a try,
   * label 2 the pause after a failed one; the arguments are kept in the continuation across suspensions.
   */
  fun connectInternal(lifetime: Lifetime?, definition: LifetimeDefinition?, address: InetSocketAddress?, useFlag: Boolean,
                      continuation: Continuation<Unit?>): Any? {
    // A resumed ConnectRetryContinuation carries the top bit in its label; clearing it gives back
    // the label. Any other continuation means a first call.
    val cont = if (continuation is ConnectRetryContinuation && continuation.label and Int.MIN_VALUE != 0) {
      continuation.label -= Int.MIN_VALUE
      continuation
    }
    else {
      @Suppress("UNCHECKED_CAST")
      ConnectRetryContinuation(this, continuation as Continuation<Any?>)
    }
    // Arguments are kept only on the first call; on resumption the passed ones are ignored.
    if (cont.label == 0) {
      cont.spilledLifetime = lifetime
      cont.spilledDefinition = definition
      cont.spilledAddress = address
      cont.useFlag = useFlag
    }
    val lt = cont.spilledLifetime as Lifetime
    val def = cont.spilledDefinition as LifetimeDefinition
    val addr = cont.spilledAddress as InetSocketAddress
    while (true) {
      // a resumption leaves its Result boxed; a failed one is the coroutine's cancellation
      val result = cont.result.let { if (it is Result<*>) it.getOrThrow() else it }
      // A try that returned true ends the connect; false from a try, or Unit after a pause, goes
      // on.
      if (cont.label == 1 && result == true) return Unit
      // A cancelled caller is thrown here, before another try or pause.
      cont.context.ensureActive()
      // A terminated lifetime ends the connect normally with Unit, even if no try succeeded.
      if (!lt.isAliveNow) return Unit
      // From label 0 or 2 to a try (1), from a try to a pause (2): fail, fail, succeed runs 1, 2,
      // 1, 2, 1.
      cont.label = if (cont.label == 1) 2 else 1
      val step: suspend () -> Any? =
        if (cont.label == 1) ({ connectOnce(lt, def, addr, cont.useFlag) })
        else ({ runCatching { delay(retryDelayMs) }; Unit })
      val stepResult = step.startCoroutineUninterceptedOrReturn(cont)
      // The suspended step's result comes back when cont is resumed.
      if (stepResult === COROUTINE_SUSPENDED) return stepResult
      // A step that finished at once feeds the next turn without suspending.
      cont.result = stepResult
    }
  }

  companion object {
    /**
     * One instance per project, from the project's services.
     */
    fun getInstance(project: Project): ConnectionManager = project.service()
  }
}

/*
 * Talks to a TURN server through a shared datagram socket. Each request is registered in
 * pendingRequests under its hex transaction id and then sent. The subscription on the server's
 * address completes the matching future when the answer arrives. allocate, refreshAllocation,
 * createPermission and channelBind each send once. If the server answers with a credential
 * challenge, they send once more, signed with that challenge's realm and nonce. A final refusal
 * throws TurnError. Terminating the lifetime ends the subscription and shuts down the STUN stack.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.Allocation
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.intellij.platform.split.connection.network.turn.message.request.TurnResponse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.ice4j.StunException
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.HexFormat
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Client of a TURN server (RFC 5766) over a UDP socket: takes a relayed address (allocation), lets peers send to it
 * (permissions), binds channels to peers and keeps all of them alive. Traffic to and from peers goes through [socket].
 */
class TurnClient(
  private val lifetime: Lifetime,
  val socket: TurnDatagramSocketWrapper,
  private val credentials: LongTermCredential? = null,
  private val requestTimeout: Duration = 5.seconds,
) {
  val isKeepAliveThreadRunning = AtomicBoolean(false)

  private val server: InetSocketAddress get() = socket.server
  private val stunStack = StunStack()
  private val pendingRequests = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val allocation = AtomicReference<Allocation?>(null)
  private val permissions = ConcurrentHashMap.newKeySet<InetSocketAddress>()
  /**
   * The credential session is created by the first usable auth challenge and stays null until
   * then.
   */
  private val session = AtomicReference<LongTermCredentialSession?>(null)

  init {
    // Receives only packets whose sender is the server address, for as long as the client's
    // lifetime lasts.
    socket.base.adviseOnSpecificAddressPackets(lifetime, server) { packet -> onServerPacket(packet) }
    lifetime.onTermination { stunStack.shutDown() }
  }

  /**
   * An allocation whose nested lifetime was terminated, because it was replaced or got a zero
   * lifetime, counts as none.
   */
  fun getActiveAllocationOrNull(): Allocation? = allocation.get()?.takeIf { it.lifetime.isAliveNow }

  suspend fun allocate(): InetSocketAddress {
    // This is a lambda so that each attempt builds a fresh request. The 17 requests a UDP relay,
    // 17 being UDP's IP protocol number.
    val request = { MessageFactory.createAllocateRequest(17, false) }
    var response = sendRequest(TurnRequestCreator.create("Allocate", request), TurnClientAllocateTurnRequestClosure1x1(this))
    if (response.retryRequest) {
      response = sendRequest(TurnRequestCreator.create("Allocate with auth", request), TurnClientAllocateWithAuthTurnRequestClosure1x1(this))
    }
    check(response, "Allocate")
    // Reads the address stored after the success response. The !! throws if no allocation is
    // active at this point.
    return getActiveAllocationOrNull()!!.relayedAddress
  }

  suspend fun refreshAllocation() {
    val request = { MessageFactory.createRefreshRequest(Allocation.DEFAULT_LIFETIME_SECONDS) }
    var response = sendRequest(TurnRequestCreator.create("Refresh", request), TurnClientRefreshAllocationRequestClosure1x1(this))
    if (response.retryRequest) {
      response = sendRequest(TurnRequestCreator.create("Refresh with nonce", request), TurnClientRefreshWithNonceRequestClosure1x1(this))
    }
    check(response, "Refresh")
  }

  suspend fun createPermission(peer: TransportAddress) {
    // This is a lambda so that the retry gets a new transaction id through withNewId, which the
    // XOR-encoded peer address is built with.
    val create = {
      TurnRequestCreator.create("CreatePermission") { withNewId { MessageFactory.createCreatePermissionRequest(peer, it) } }
    }
    var response = sendRequest(create(), TurnClientCreatePermissionRequestClosure1x1(this, peer))
    if (response.retryRequest) response = sendRequest(create(), TurnClientCreatePermissionRequestClosure1x1(this, peer))
    check(response, "CreatePermission")
  }

  suspend fun channelBind(channelNumber: Char, peer: TransportAddress) {
    // The channel entry is recorded before the bind is sent. Because computeIfAbsent is used, the
    // first peer stored for a channel number is kept.
    getOrPutChannelInfo(channelNumber, peer)
    val bind = {
      TurnRequestCreator.create("ChannelBind") { withNewId { MessageFactory.createChannelBindRequest(channelNumber, peer, it) } }
    }
    var response = sendRequest(bind(), TurnClientChannelBindRequestClosure1x1(this, channelNumber, peer))
    if (response.retryRequest) {
      response = sendRequest(bind(), TurnClientChannelBindWithNonceRequestClosure1x1(this, channelNumber, peer))
    }
    check(response, "ChannelBind")
  }

  fun startKeepAliveThread(refreshDelay: Duration): Job =
    lifetime.launch { TurnClientStartKeepAliveThreadClosure2(this@TurnClient, lifetime, refreshDelay).invoke(this) }

  fun activateAllocationFromSuccessResponse(message: Message) {
    val relayed = TurnAttributeCollector.getRelayedAddress(message)
    val created = Allocation(InetSocketAddress(relayed.address, relayed.port), lifetime.createNested())
    // For example, a LIFETIME of 600 sets the expiry 600,000 ms from now.
    created.updateLifetime(TurnAttributeCollector.getLifetime(message))
    // Terminating the replaced allocation's lifetime makes getActiveAllocationOrNull stop
    // returning it at once.
    allocation.getAndSet(created)?.lifetime?.terminate()
    socket.relayedAddress = created.relayedAddress
    logger.info("TURN allocation ${created.relayedAddress} on $server")
  }

  fun updateAllocationLifetime(seconds: Int) {
    val current = allocation.get() ?: return
    if (seconds <= 0) {
      // Zero or less ends the allocation. compareAndSet keeps a newer allocation set in the
      // meantime from being cleared.
      allocation.compareAndSet(current, null)
      current.lifetime.terminate()
    }
    else current.updateLifetime(seconds)
  }

  fun updatePeerPermissions(peer: TransportAddress) {
    permissions.add(InetSocketAddress(peer.address, peer.port))
  }

  fun hasPermission(peer: InetSocketAddress): Boolean = peer in permissions

  fun getOrPutChannelInfo(channelNumber: Char, peer: TransportAddress): ChannelInfo =
    socket.peersByChannel.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, InetSocketAddress(peer.address, peer.port)) }

  /** Sends [request] to the server and waits for its answer; a success runs [onSuccess] on it. */
  internal suspend fun sendRequest(request: TurnRequest, onSuccess: suspend (Message) -> Message): TurnResponse {
    // Once a challenge has created a session, every request carries that session's credential
    // attributes.
    session.get()?.addAttributes(request.message)
    // Answers are matched by the hex string of the transaction id, because byte arrays don't
    // compare by content as map keys.
    val id = HexFormat.of().formatHex(request.message.transactionID)
    val future = CompletableFuture<Message>()
    // The future is registered before sending, so an answer that arrives right away still finds
    // it.
    pendingRequests[id] = future
    try {
      logger.debug("TURN ${request.name} -> $server")
      socket.base.send(request.encode(stunStack), server)
      val message = try {
        withTimeout(requestTimeout) { TurnClientSendRequestResponseClosure(future).invoke(this) }
      }
      catch (e: TimeoutCancellationException) {
        throw TurnError("TURN ${request.name}: no answer from $server in $requestTimeout", e)
      }
      if (Message.isSuccessResponseType(message.messageType)) {
        return TurnResponse(onSuccess(request.onSuccessResponse(message)), true)
      }
      // An error answer is not thrown here. retryRequest tells the caller whether a signed retry
      // is worthwhile, and check throws afterwards.
      return TurnResponse(request.onErrorResponse(message), false, retryRequest = takeChallenge(message))
    }
    finally {
      // The entry is removed on every path, including timeout and cancellation, so a late answer
      // finds no future and is ignored.
      pendingRequests.remove(id)
    }
  }

  // A 401 or 438 answer carries the realm and nonce to sign the request with; a retry is worth it once credentials are known.
  private fun takeChallenge(message: Message): Boolean {
    val code = TurnAttributeCollector.getErrorCode(message)
    // Returns false when there are no credentials or for any other error code; for example, a 403
    // answer gets no retry.
    if (credentials == null || (code != ErrorCodeAttribute.UNAUTHORIZED.code && code != ErrorCodeAttribute.STALE_NONCE.code)) return false
    val realm = TurnAttributeCollector.getRealm(message) ?: return false
    val nonce = TurnAttributeCollector.getNonce(message) ?: return false
    // A session is reused only for the same realm. A new realm creates a session and registers it
    // with the stack's credentials manager.
    val current = session.get()?.takeIf { it.realmEquals(realm) } ?: LongTermCredentialSession(credentials, realm).also {
      stunStack.credentialsManager.registerAuthority(it)
      session.set(it)
    }
    // The nonce is replaced on every challenge, which is how the retry after a 438 stale-nonce
    // answer succeeds.
    current.nonce = nonce
    return true
  }

  private fun check(response: TurnResponse, name: String) {
    if (!response.isSucceeded) {
      throw TurnError("TURN $name refused by $server: error ${TurnAttributeCollector.getErrorCode(response.message)}")
    }
  }

  private fun onServerPacket(packet: ByteArray) {
    // STUN messages start with two zero bits. TURN ChannelData starts with a channel number from
    // 0x4000 to 0x7FFF, so a first byte of 0x40 is skipped.
    if (packet.isEmpty() || packet[0].toInt() and 0xC0 != 0) return // channel data, not STUN
    val message = try {
      Message.decode(packet, 0, packet.size)
    }
    catch (e: StunException) {
      logger.warn("TURN: undecodable answer from $server", e)
      return
    }
    pendingRequests[HexFormat.of().formatHex(message.transactionID)]?.complete(message)
  }

  // Requests that carry an XOR-encoded peer address are built with the transaction id they are sent under.
  private fun withNewId(factory: (ByteArray) -> Request): Request {
    // The same id goes into the factory and onto the request, so the encoded peer address and the
    // message header agree.
    val id = TransactionID.createNewTransactionID().bytes
    return factory(id).also { it.setTransactionID(id) }
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}

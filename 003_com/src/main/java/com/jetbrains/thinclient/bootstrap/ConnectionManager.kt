/*
 * Drives the client connection lifecycle from a StateFlow of ConnectionInfo. For each new value it
 * opens a transport under a fresh lifetime, negotiates and validates a session protocol, and waits
 * for the wire state to move on, then logs reconnection timing once a state event arrives.
 * onWireStateChanged logs each wire state, reports failures and emits into the shared stateEvents
 * flow that the collector waits on. Log text comes from an encoded table in the companion,
 * unpacked when the companion is initialised and decoded lazily per slot.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.Z.I.S
import com.intellij.platform.split.connection.Z.I.X
import com.intellij.platform.split.connection.Z.Z.I.L
import com.intellij.platform.split.connection.Z.E
import com.intellij.platform.split.connection.Z.b
import com.intellij.platform.split.connection.Z.d
import com.intellij.platform.split.connection.Z.f
import com.intellij.platform.split.connection.Z.m
import com.intellij.platform.split.connection.Z.w
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.bootstrap.exceptions.ConnectionLostException
import com.jetbrains.thinclient.bootstrap.exceptions.WireConnectionFailedException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ConnectionManager(
  val context: ClientConnection
) {
  /**
   * Chained to context.lifetime, so each transport lifetime handed out by next() is nested in the
   * connection's own lifetime.
   */
  private val lifetimes: SequentialLifetimes = SequentialLifetimes(context.lifetime)
  private val stateSource = context.session

  /**
   * Runs the connection collectors for the given connection settings on the IO dispatcher.
   */
  suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    withContext(Dispatchers.IO) {
      runCollectors(connectionInfoFlow)
      // Collecting a StateFlow does not complete normally, so this line is reached only if
      // runCollectors returns; it also gives the block the Nothing type.
      awaitCancellation()
    }
  }

  /**
   * Logs the new wire state, reports failed connections and signals a state event.
   * An error state is rethrown as an exception.
   */
  fun onWireStateChanged(wireState: m) {
    // Long.toInt keeps only the low 32 bits; the seed is shared by both decodeString calls in this
    // method.
    val seed = 70662252519617L.toInt()
    LOG.info(decodeString(-1450565286, -1450562189, seed) + wireState)

    when (wireState) {
      // b returns before stateEvents is emitted, so a collector waiting in runCollectors keeps
      // waiting.
      b -> return
      is E -> {
        // E leaves as WireConnectionFailedException built from its Z(), also without emitting a
        // state event.
        throw WireConnectionFailedException(wireState.Z())
      }
      // w only reaches the emit below.
      w -> {
      }
      is f, d -> {
        LOG.logWithSession(decodeString(-1450565285, -1450556626, seed) + wireState + decodeString(-1450565308, -1450562864, seed))
        // Failure statistics use connectionId and the ping values as they are at this moment.
        CodeWithMeLifecycleLogger.onConnectionFailed(
          connectionId,
          context.pingTracker.getPingDirect().value,
          context.pingTracker.getPingUiThread().value
        )
      }
    }
    // With replay 1 and DROP_OLDEST, tryEmit always succeeds, so this call never suspends and the
    // newest event replaces any older one.
    stateEvents.tryEmit(Unit)
  }

  private suspend fun runCollectors(connectionInfoFlow: StateFlow<ConnectionInfo>) {
    coroutineScope {
      // collectLatest cancels the running block when newer settings arrive, and lifetimes.next()
      // terminates the previous transport lifetime before the next attempt starts.
      connectionInfoFlow.collectLatest { connectionSettings ->
        val transportLifetime = lifetimes.next()
        // A monotonic mark keeps the measured duration independent of wall-clock changes.
        val reconnectionStart = TimeSource.Monotonic.markNow()
        connect(transportLifetime, connectionSettings)
        // Waits for an event from onWireStateChanged after connect returns. Because the flow
        // replays its latest value, an event held from an earlier round also satisfies this wait
        // at once.
        stateEvents.first()
        logReconnectionSucceeded(reconnectionStart.elapsedNow())
      }
    }
  }

  /**
   * Reports success with current direct and UI-thread pings and the duration in whole
   * milliseconds; the second argument is always true here.
   */
  private fun logReconnectionSucceeded(reconnectionDuration: Duration) {
    val pingTracker: ProtocolPingTracker = context.pingTracker
    CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      context.connectionParameters.I(),
      true,
      connectionId,
      pingTracker.getPingDirect().value,
      pingTracker.getPingUiThread().value,
      reconnectionDuration.inWholeMilliseconds,
      com.intellij.platform.split.connection.I.W.Z(context.connectionParameters),
      remDevLinkFlowType,
    )
  }

  private val sessionName: String = context.session.Z()
  private val clientId: ClientId = context.session.Z()
  private val connectionId = context.connectionParameters.v()
  /**
   * Declared after the methods, but methods are not called during construction, so it is
   * initialised before first use.
   */
  private val stateEvents = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  private fun Logger.logWithSession(message: String, cause: Throwable? = null) {
    val seed = 75219054977080L.toInt()
    // Info-level message prefixed with sessionName between two fixed strings; cause is passed
    // through when given.
    LOG.info(decodeString(-1292721748, -1292706838, seed) + sessionName + decodeString(-1292721745, 1292699875, seed) + message, cause)
  }

  /**
   * Any exception thrown here propagates through collectLatest and coroutineScope out of
   * observeConnectionInfo.
   */
  private suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
    val seed = 32545729419428L.toInt()
    // The acceptor is bound to transportLifetime, the same lifetime passed to the connector and to
    // the acceptor's wait below.
    val sessionAcceptor = L(transportLifetime)

    //=============TRANSPORT CONNECTION===============
    val protocol = ProtocolConnector.connect(transportLifetime, connectionSettings, null)
    //=============TRANSPORT CONNECTION===============


    //=============NEGOTIATION===============
    val protocolOrRejection = protocol.Z()
    // The protocol's result is handed to the acceptor before the acceptor is asked for the session
    // protocol.
    sessionAcceptor.Z(protocolOrRejection)
    LOG.logWithSession(decodeString(1532746034, 1532740208, seed))

    val sessionProtocol = sessionAcceptor.Z(transportLifetime)

    LOG.info(decodeString(1532746037, -1532733755, seed) + sessionName + decodeString(1532746036, -1532755463, seed) + sessionProtocol.name)

    // The result is matched three ways below: S, W or null.
    val sessionProtocolOrRejection = X.Z(clientId, ThinClientSession.current().Z(), sessionProtocol)
    //=============NEGOTIATION===============

    //=============VALIDATION===============
    when (sessionProtocolOrRejection) {
      is S -> {
        // S ends the attempt with ConnectionLostException whose message starts with stateSource's
        // name.
        throw ConnectionLostException(stateSource.name + decodeString(1532746039, -1532724036, seed))
      }
      is com.intellij.platform.split.connection.Z.I.W -> {
        LOG.info(stateSource.Z() + decodeString(1532746038, -1532748127, seed) + clientId.value)
        LOG.logWithSession(decodeString(1532746040, -1532745585, seed) + sessionProtocol.name)
        //=============VALIDATION===============

        //=============WIRE CONNECTION===============
        stateSource.Z(sessionProtocol)
        // The session protocol has now been given to stateSource; the wait below returns once the
        // wire state is anything but b.
        LOG.logWithSession(decodeString(1532746043, 1532751525, seed))
        //=============WIRE CONNECTION===============

        // suspends until the wire state is no longer b
        stateSource.Z().nextValue { it != b }
      }
      null -> {
        // Unlike the S branch, null first calls O() on the session protocol's Z() before throwing.
        sessionProtocol.Z().O()
        throw ConnectionLostException(stateSource.name + decodeString(1532746041, 1532740572, seed))
      }
    }
    stateSource.Z()
  }


  companion object {
    /**
     * 256 entries indexed by the low byte of an encoded string's first char; the entry is
     * subtracted from both key bytes in decodeString.
     */
    private val SHIFT_TABLE = intArrayOf(
      108, 126, 57, 1, 83, 142, 133, 123, 40, 16, 189, 6, 17, 174, 3, 50,
      79, 185, 125, 182, 222, 215, 88, 114, 187, 158, 68, 22, 84, 20, 242, 234,
      100, 25, 172, 14, 107, 53, 192, 113, 29, 188, 18, 241, 44, 232, 171, 239,
      99, 195, 191, 71, 157, 247, 64, 202, 51, 90, 13, 135, 4, 151, 69, 235,
      87, 52, 249, 148, 233, 115, 190, 36, 60, 137, 180, 131, 173, 152, 163, 156,
      236, 204, 138, 46, 65, 243, 91, 26, 205, 105, 199, 213, 76, 181, 72, 224,
      110, 24, 198, 194, 177, 101, 9, 21, 176, 248, 134, 27, 251, 219, 112, 246,
      37, 143, 150, 127, 7, 160, 231, 119, 89, 170, 59, 220, 10, 255, 197, 39,
      145, 56, 109, 34, 54, 201, 128, 49, 98, 77, 167, 11, 19, 124, 8, 130,
      106, 118, 75, 175, 225, 230, 223, 169, 226, 30, 66, 5, 55, 178, 140, 227,
      120, 250, 141, 117, 97, 154, 252, 67, 210, 221, 63, 159, 218, 0, 196, 80,
      136, 206, 161, 23, 12, 42, 216, 31, 62, 237, 214, 92, 162, 96, 116, 48,
      94, 186, 155, 164, 183, 43, 207, 208, 70, 82, 209, 144, 203, 93, 179, 228,
      168, 147, 253, 146, 104, 81, 38, 58, 111, 15, 102, 41, 212, 149, 166, 139,
      240, 245, 61, 129, 244, 95, 165, 28, 184, 122, 254, 229, 238, 217, 211, 73,
      86, 2, 45, 103, 132, 78, 153, 33, 85, 35, 121, 193, 74, 200, 47, 32,
    )

    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Per-slot cache sized like encodedStrings; a slot is decoded on first use and reused
     * afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(19)
    private val LOG = Logger.getInstance(Companion::class.java)

    /**
     * Splits the packed string data into length-prefixed chunks and unmasks each chunk.
     */
    private fun unpackStrings(): Array<String?> {
      // Each char is XORed with the pass mask XOR rotation[index % 7], so the pattern repeats
      // every seven chars.
      val rotation = intArrayOf(21, 5, 87, 65, 44, 68, 40)
      val result = arrayOfNulls<String>(19)
      var count = 0
      var packed = ""
      var length = packed.length
      var chunkLength = 10
      var position = -1
      var mask = 78
      var secondPart = false
      while (true) {
        // The pre-increment steps over the length char that ends the previous chunk; from -1 the
        // first chunk starts at 0.
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (mask xor rotation[index % 7])).toChar()
          index++
        } while (index < chars.size)
        result[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // The char right after a chunk holds the next chunk's length as its code.
          chunkLength = packed[position].code
          continue
        }
        // The first pass switches to a second block with chunk length 5 and mask 112; the second
        // pass ends the loop.
        if (secondPart) {
          break
        }
        packed = ""
        length = packed.length
        chunkLength = 5
        position = -1
        mask = 112
        secondPart = true
      }
      return result
    }

    /**
     * Returns the string stored in the slot selected by [index] and [seed], decoding and caching it on first use.
     */
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // XOR with the seed and the constant, then keep the low 16 bits; the slot must fall within
      // the 19 entries.
      val slot = (index xor seed xor 0xffffc195.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Low byte of key xor seed minus the shift, wrapped into 0..255; for example low byte 10
        // and shift 30 give -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Bits 8 to 15 of the mixed value, minus the same shift, key the odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and XORed with the char just produced,
            // so 0x96 becomes 0xD2 before that XOR; each key depends on all earlier output at its
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored interned, so repeated calls for the slot return the same instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
